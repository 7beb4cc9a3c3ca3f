package com.lannoria.justrun.view.WaterDrop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A red round badge with an unread count. The user can drag it off with a finger: let go far
 * enough away (CoverManager's max drag distance) and it bursts and stays hidden, and the
 * OnDragCompeteListener hears of it; let go nearer and it goes back in place.
 */
public class WaterDrop extends TextView {

	private DropCover.OnDragCompeteListener mOnDragCompeteListener;

	public WaterDrop(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		setBackgroundDrawable(bg);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		setMinWidth(size);
		setMinHeight(size);
		setIncludeFontPadding(false);
	}

	public void setOnDragCompeteListener(DropCover.OnDragCompeteListener listener) {
		mOnDragCompeteListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CoverManager manager = CoverManager.getInstance();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!manager.start(this, event.getRawX(), event.getRawY(), mOnDragCompeteListener)) {
				return super.onTouchEvent(event);
			}
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			manager.update(event.getRawX(), event.getRawY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			manager.finish(event.getRawX(), event.getRawY());
			return true;
		}
		return super.onTouchEvent(event);
	}
}
