/*
 * Shows five rows of one fixed height: the current item with full opacity, and two items above and
 * below it at 40% opacity. Every change of the current item goes through setCurrentItem, which
 * clamps the index, rebuilds all five rows from the adapter and then tells each listener the old
 * and new index. Vertical drags on the wheel are turned into whole-row steps of that call.
 */
package com.lannoria.justrun.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直的选择轮：显示当前项和上下各两项，上下拖动一项的高度即换一项，当前项变化时通知监听器
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private int mItemHeight;
	private float mLastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		// The clamp keeps the current index inside the new adapter. An empty adapter gives max(0,
		// min(cur, -1)) = 0. No listener is told of this change.
		mCurrentItem = Math.max(0, Math.min(mCurrentItem, adapter.getItemsCount() - 1));
		rebuild();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0)
			return;
		// Out-of-range requests land on the nearest end, for example 12 on a 10-item adapter
		// becomes 9. Listeners fire only when the clamped index differs from the current one.
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		if (index == mCurrentItem)
			return;
		int old = mCurrentItem;
		mCurrentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : mChangingListeners)
			listener.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	// 按当前项重新摆放可见的几项，当前项不透明，其余变淡
	private void rebuild() {
		removeAllViews();
		if (mAdapter == null)
			return;
		int half = VISIBLE_ITEMS / 2;
		// The loop covers current-2 to current+2. At item 0 the indices -2 and -1 fall outside the
		// adapter and get empty rows, so the current item still sits in the middle slot.
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			View item = null;
			if (i >= 0 && i < mAdapter.getItemsCount())
				item = mAdapter.getItem(i, null, this);
			else
				item = mAdapter.getEmptyItem(null, this);
			// A null from the adapter becomes a bare View, so the slot still takes one row height.
			if (item == null)
				item = new View(getContext());
			item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
			lp.gravity = Gravity.CENTER;
			addView(item, lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking every event here means child rows never get touches, and all drags come to
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only whole rows count, and the cast truncates toward zero. With 80px rows, a drag of
			// +170px gives 2 steps, so the wheel moves two items up. Adding 160 to mLastY carries
			// the leftover 10px into the next move, and -170px gives -2 the same way.
			int steps = (int) ((event.getY() - mLastY) / mItemHeight);
			if (steps != 0) {
				// 往下拖看到上面的项
				setCurrentItem(mCurrentItem - steps);
				mLastY += steps * mItemHeight;
			}
			break;
		default:
			break;
		}
		return true;
	}
}
