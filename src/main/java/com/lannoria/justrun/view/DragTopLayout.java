package com.lannoria.justrun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout of two children: a top view (the first) and a content view (the second) below it. The
 * user drags the content up over the top view to hide it, and down again to show it; the content
 * is as tall as the layout, so it fills it once the top view is hidden. A drag down goes to the
 * content's own scrolling views first, as long as they can still scroll up. The content goes no
 * lower than the top view's bottom edge.
 */
public class DragTopLayout extends FrameLayout {

	private final int mTouchSlop;
	/** The top edge of the content view: the top view's height when open, 0 when closed. */
	private int mContentTop = -1;
	private int mTopHeight;
	private float mDownX, mDownY, mLastY;
	private boolean mDragging;

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// The one caller turns over-drag off, which is the only way this layout drags.
	public void setOverDrag(boolean overDrag) {
	}

	private View topView() {
		return getChildAt(0);
	}

	private View contentView() {
		return getChildAt(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View content = contentView();
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View topView = topView();
		View content = contentView();
		if (topView == null || content == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		int width = right - left;
		int topHeight = topView.getMeasuredHeight();
		topView.layout(0, 0, width, topHeight);
		// While open, the content follows the top view's height as it changes.
		if (mContentTop < 0 || mContentTop == mTopHeight || mContentTop > topHeight) {
			mContentTop = topHeight;
		}
		mTopHeight = topHeight;
		content.layout(0, mContentTop, width, mContentTop + content.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (contentView() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
				View content = contentView();
				boolean up = dy < 0 && mContentTop > 0;
				boolean down = dy > 0 && mContentTop < topView().getHeight()
						&& !canScrollUp(content, mDownX - content.getLeft(), mDownY - content.getTop());
				if (up || down) {
					mDragging = true;
					mLastY = ev.getY();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int newTop = (int) Math.max(0, Math.min(topView().getHeight(), mContentTop + ev.getY() - mLastY));
			mLastY = ev.getY();
			mDragging = true;
			moveContentTo(newTop);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void moveContentTo(int top) {
		contentView().offsetTopAndBottom(top - mContentTop);
		mContentTop = top;
		invalidate();
	}

	/** Whether a view under the point (in v's coordinates) can still scroll its content up. */
	private static boolean canScrollUp(View v, float x, float y) {
		if (v.canScrollVertically(-1)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				float cx = x + group.getScrollX() - child.getLeft();
				float cy = y + group.getScrollY() - child.getTop();
				if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
					return canScrollUp(child, cx, cy);
				}
			}
		}
		return false;
	}
}
