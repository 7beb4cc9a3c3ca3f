package com.lannoria.justrun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that measures to its full height, for nesting in a list row. A touch on no cell is
 * handed to the OnTouchInvalidPositionListener; when it returns false the touch goes on to the
 * parent row.
 */
public class MyGridView extends GridView {

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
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
