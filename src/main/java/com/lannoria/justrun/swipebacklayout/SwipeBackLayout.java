/*
 * Wraps an activity's content so that a drag from the left edge slides the content right.
 * Releasing past 30 percent of the width finishes the activity without an animation. track starts
 * a drag only when the touch goes down within a 20 dp edge strip and then moves mostly
 * horizontally beyond the touch slop. onInterceptTouchEvent takes over the gesture at that point,
 * and onTouchEvent moves the content or resets it. attachToActivity must run first, because
 * tracking requires mContentView.
 */
package com.lannoria.justrun.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住界面内容的一层：从左边缘向右拖动时内容跟着移动，拖过三成宽度松手即关闭界面
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * Example: on a 1080 px wide layout, the release must pass 324 px.
	 */
	private static final float FINISH_FRACTION = 0.3f;

	private Activity mActivity;
	private View mContentView;
	private boolean mEnable = true;
	/**
	 * The width, in pixels, of the left strip where a swipe can begin.
	 */
	private int mEdgeSize;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mTracking, mDragging;

	public SwipeBackLayout(Context context) {
		super(context);
		mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// 把窗口原来的内容挪到本层里
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is taken out and placed inside this layout, and this layout then
		// takes its place in the decor.
		mContentView = decor.getChildAt(0);
		decor.removeView(mContentView);
		addView(mContentView);
		decor.addView(this);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	public void scrollToFinishActivity() {
		if (mActivity == null)
			return;
		mActivity.finish();
		// The exit animation is turned off because the content has already been moved by hand.
		mActivity.overridePendingTransition(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (mDragging) {
			// Dragging left of the start point is clamped to 0, so the content never moves left.
			float dx = Math.max(0, ev.getX() - mDownX);
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				mContentView.setTranslationX(dx);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mDragging = false;
				mTracking = false;
				// Only ACTION_UP can finish the activity; a cancelled gesture always snaps the
				// content back to 0.
				if (action == MotionEvent.ACTION_UP && dx > getWidth() * FINISH_FRACTION) {
					scrollToFinishActivity();
				} else {
					mContentView.setTranslationX(0);
				}
			}
		}
		// Returning true while only tracking keeps the events of an edge gesture coming before it
		// becomes a drag.
		return mTracking || mDragging;
	}

	// 判断是否开始从左边缘的横向拖动
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Tracking needs gestures enabled, an attached content view, and a touch-down inside
			// the edge strip.
			mTracking = mEnable && mContentView != null && mDownX < mEdgeSize;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// dx must exceed both the slop and the vertical movement, so diagonal or mostly
			// vertical moves never start a swipe.
			if (mTracking && !mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY))
				mDragging = true;
			break;
		default:
			break;
		}
		return mDragging;
	}
}
