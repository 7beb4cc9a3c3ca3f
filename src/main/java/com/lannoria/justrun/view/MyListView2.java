package com.lannoria.justrun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A full-height list (a MyListView) for nesting in a list row. A touch on no row is handed
 * to the OnTouchInvalidPositionListener; when it returns false the touch goes on to the parent row.
 */
public class MyListView2 extends MyListView {

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener != null
				&& pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
		}
		return super.onTouchEvent(event);
	}

	public interface OnTouchInvalidPositionListener {
		/**
		 * @param motionEvent the action of the touch
		 * @return true to consume the touch, false to pass it on
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}
}
