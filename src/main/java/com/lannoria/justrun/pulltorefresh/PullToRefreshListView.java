/*
 * Supplies a ListView to PullToRefreshBase and tells it when the list is at its top or bottom
 * edge. The inner list registers itself as its own scroll listener. When scrolling stops at the
 * bottom and scroll loading is on, it calls startLoading. A listener set by callers is kept aside
 * and still receives every scroll event.
 */
package com.lannoria.justrun.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉或滚动到底部加载更多的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// LoadListView is an inner class, so it can call the owning view's isScrollLoadEnabled and
		// startLoading.
		return new LoadListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// A list with no adapter or no items counts as being at the top, so pull-to-refresh still
		// works on empty content.
		if (adapter == null || adapter.isEmpty())
			return true;
		View first = listView.getChildAt(0);
		// getTop() >= 0 requires the first row to be fully shown, not partly scrolled off.
		return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// An empty list can never load more by pulling up.
		if (adapter == null || adapter.isEmpty())
			return false;
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// The last adapter item must be on screen, and its bottom must lie within the list's
		// height.
		return listView.getLastVisiblePosition() >= adapter.getCount() - 1 && last != null
				&& last.getBottom() <= listView.getHeight();
	}

	/**
	 * 停止滚动时若已到底部则加载更多；调用方设置的滚动监听照常收到事件
	 */
	private class LoadListView extends ListView implements AbsListView.OnScrollListener {

		private AbsListView.OnScrollListener mOuterListener;

		LoadListView(Context context) {
			super(context);
			// The super call registers this object. The override below stores callers' listeners,
			// so they cannot replace this registration.
			super.setOnScrollListener(this);
		}

		@Override
		public void setOnScrollListener(AbsListView.OnScrollListener listener) {
			mOuterListener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The bottom check runs only when a scroll comes to rest, so one fling triggers at
			// most one load.
			if (scrollState == SCROLL_STATE_IDLE && isScrollLoadEnabled() && isReadyForPullUp())
				startLoading();
			if (mOuterListener != null)
				mOuterListener.onScrollStateChanged(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mOuterListener != null)
				mOuterListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
