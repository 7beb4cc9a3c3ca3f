/*
 * Stacks a header hint row, the subclass's refreshable view and a footer hint row in a vertical
 * LinearLayout. onInterceptTouchEvent uses the drag direction and the subclass's
 * isReadyForPullDown or isReadyForPullUp to decide whether a pull starts. onTouchEvent then grows
 * the header or footer and, when the pull is released past that row's full height, calls
 * startRefreshing or startLoading, which notify the listener. The header's and footer's states act
 * as busy flags. They block a second refresh or load until onPullDownRefreshComplete,
 * onPullUpRefreshComplete or setHasMoreData resets them.
 */
package com.lannoria.justrun.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上方一行刷新提示、中间可刷新的视图、下方一行加载提示。在顶部下拉松手后刷新（onPullDownToRefresh），
 * 在底部上拉松手或滚动到底部（由子类判断）后加载更多（onPullUpToRefresh）；数据回来后调用方调用相应的 complete 方法
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Each callback arrives with its row already in REFRESHING, on the thread that handles touch
	 * events or on the main-looper handler.
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private LoadingLayout mHeader;
	private LoadingLayout mFooter;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	/**
	 * Pull-up loading and scroll loading start disabled until a caller turns them on.
	 */
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	/**
	 * Once false, it blocks both pull-up and scroll loading until startRefreshing sets it back to
	 * true.
	 */
	private boolean mHasMoreData = true;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The minimum vertical movement, in pixels, before a move counts as a pull.
	 */
	private int mTouchSlop;
	private float mDownY;
	/**
	 * Set when the current gesture is a pull; it makes onTouchEvent handle the remaining events of
	 * that gesture.
	 */
	private boolean mDragging;
	/**
	 * Only read while mDragging is true, so a value left over from an earlier gesture has no
	 * effect.
	 */
	private boolean mPullingDown;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LoadingLayout(context, true);
		mFooter = new LoadingLayout(context, false);
		// Called from this constructor, before the subclass's own constructor body runs, so
		// implementations cannot rely on fields that the subclass sets there.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the view fill whatever space the two hint rows leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// RESET hides both rows, because setState maps RESET to GONE.
		mHeader.setState(ILoadingLayout.State.RESET);
		mFooter.setState(ILoadingLayout.State.RESET);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	// 可刷新的视图已在顶部，可以下拉
	protected abstract boolean isReadyForPullDown();

	// 可刷新的视图已在底部，可以上拉
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeader.setLastUpdatedLabel(label);
	}

	// 延时后显示刷新提示并回调 onPullDownToRefresh；下拉刷新被关掉时也会回调
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// The delay runs on the main-looper handler. If the header is already REFRESHING when it
		// fires, startRefreshing returns without calling the listener.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	/**
	 * Callers must call this after a refresh finishes. Until then the header stays REFRESHING, and
	 * onInterceptTouchEvent ignores further pulls down.
	 */
	public void onPullDownRefreshComplete() {
		mHeader.setState(ILoadingLayout.State.RESET);
	}

	/**
	 * Keeps NO_MORE_DATA so that the no-more-data row stays visible if setHasMoreData(false) came
	 * before this completion call.
	 */
	public void onPullUpRefreshComplete() {
		if (mFooter.getState() != ILoadingLayout.State.NO_MORE_DATA)
			mFooter.setState(ILoadingLayout.State.RESET);
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// When false, the footer stays visible with the no-more-data text; when true, the footer
		// is hidden.
		mFooter.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
	}

	private void startRefreshing() {
		// Guards against a second refresh, for example a delayed doPullRefreshing arriving while a
		// pull-triggered refresh is still running.
		if (mHeader.getState() == ILoadingLayout.State.REFRESHING)
			return;
		// 重新从第一页取，可以再加载更多
		setHasMoreData(true);
		mHeader.setState(ILoadingLayout.State.REFRESHING);
		if (mRefreshListener != null)
			mRefreshListener.onPullDownToRefresh(this);
	}

	protected void startLoading() {
		// Loading is skipped while the header refreshes, so loading a next page never overlaps a
		// reload of the first page.
		if (!mHasMoreData || mFooter.getState() == ILoadingLayout.State.REFRESHING
				|| mHeader.getState() == ILoadingLayout.State.REFRESHING)
			return;
		mFooter.setState(ILoadingLayout.State.REFRESHING);
		if (mRefreshListener != null)
			mRefreshListener.onPullUpToRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture measures its movement from this starting y.
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// For example, with a touch slop of 16 px, a 20 px downward move while the list is at
			// its top starts a pull, provided the header is not already refreshing.
			if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()
					&& mHeader.getState() != ILoadingLayout.State.REFRESHING) {
				mDragging = true;
				mPullingDown = true;
			} else if (dy < -mTouchSlop && mPullLoadEnabled && mHasMoreData && isReadyForPullUp()
					&& mFooter.getState() != ILoadingLayout.State.REFRESHING) {
				mDragging = true;
				mPullingDown = false;
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture away from the child view and sends it to
		// onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Events that reach this layout without a detected pull are left unconsumed.
		if (!mDragging)
			return false;
		// 拉动距离的一半作为提示的高度，超过提示本身的高度松手即刷新或加载
		LoadingLayout layout = mPullingDown ? mHeader : mFooter;
		// The row grows by half the finger's travel, and movement back past the start point is
		// clamped to 0. For example, at density 2 the content size is 120 px, so a 300 px drag
		// gives 150 and a scale of 1.25, which means RELEASE_TO_REFRESH.
		float pulled = Math.max(0, (mPullingDown ? 1 : -1) * (ev.getY() - mDownY) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			layout.onPull(pulled / layout.getContentSize());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// The state must be read before the reset, because setState(RESET) overwrites it.
			boolean release = layout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH;
			// The reset hides the row; startRefreshing or startLoading then shows it again as
			// REFRESHING at WRAP_CONTENT height.
			layout.setState(ILoadingLayout.State.RESET);
			if (release && mPullingDown)
				startRefreshing();
			else if (release)
				startLoading();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 刷新或加载的一行文字提示
	 */
	private static class LoadingLayout extends TextView implements ILoadingLayout {

		/**
		 * Chooses between the header texts and the footer texts, and decides whether the
		 * last-updated label is appended.
		 */
		private boolean mIsHeader;
		private State mState = State.NONE;
		private CharSequence mLastUpdatedLabel;

		LoadingLayout(Context context, boolean isHeader) {
			super(context);
			mIsHeader = isHeader;
			setGravity(Gravity.CENTER);
			setTextColor(Color.rgb(0x75, 0x75, 0x75));
			setTextSize(14);
			setMinHeight(getContentSize());
		}

		void setLastUpdatedLabel(CharSequence label) {
			mLastUpdatedLabel = label;
		}

		@Override
		public void setState(State state) {
			mState = state;
			ViewGroup.LayoutParams lp = getLayoutParams();
			// During a pull, onPull controls the height; every other state restores WRAP_CONTENT.
			// The null check covers a row that has no parent yet.
			if (state != State.PULL_TO_REFRESH && state != State.RELEASE_TO_REFRESH && lp != null) {
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				setLayoutParams(lp);
			}
			// The row is visible only in pull, refreshing, loading or no-more-data states.
			setVisibility(state == State.NONE || state == State.RESET ? GONE : VISIBLE);
			String text;
			switch (state) {
			case PULL_TO_REFRESH:
				text = mIsHeader ? "下拉可以刷新" : "上拉可以加载更多";
				break;
			case RELEASE_TO_REFRESH:
				text = mIsHeader ? "松开后刷新" : "松开后加载";
				break;
			case REFRESHING:
			case LOADING:
				text = "正在加载...";
				break;
			case NO_MORE_DATA:
				text = "没有更多数据了";
				break;
			default:
				text = "";
				break;
			}
			if (mIsHeader && mLastUpdatedLabel != null && text.length() > 0)
				text += "\n最后更新时间：" + mLastUpdatedLabel;
			// The last-updated line appears only in the header, and only when the state has text
			// to show.
			setText(text);
		}

		@Override
		public State getState() {
			return mState;
		}

		@Override
		public void onPull(float scaleOfLayout) {
			// A scale of 1 means the row has been pulled to its full content height; at that point
			// a release triggers the action.
			setState(scaleOfLayout >= 1 ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			ViewGroup.LayoutParams lp = getLayoutParams();
			// The height is capped at 1.5 times the content size. For example, with a 120 px
			// content size, the row stops growing at 180 px.
			lp.height = (int) (Math.min(scaleOfLayout, 1.5f) * getContentSize());
			setLayoutParams(lp);
		}

		@Override
		public int getContentSize() {
			// 60 dp converted to pixels; this is also the row's minimum height.
			return (int) (60 * getResources().getDisplayMetrics().density);
		}
	}
}
