/*
 * Draws a CompoundButton as a rounded track with a round white thumb. CompoundButton's own click
 * handling toggles the checked state, and onDraw reads isChecked to choose the track color and the
 * thumb's side.
 */
package com.lannoria.justrun.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：点一下切换开/关，开时绿底滑块在右，关时灰底滑块在左
 */
public class SwitchButton extends CompoundButton {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 50 by 30 dp; resolveSize lets an exact size from the layout override
		// it.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A corner radius of half the height makes the track's ends full semicircles.
		float w = getWidth(), h = getHeight(), r = h / 2;
		mRect.set(0, 0, w, h);
		mPaint.setColor(isChecked() ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(Color.WHITE);
		// A radius of r - 3 leaves a 3 px ring of track color around the thumb.
		canvas.drawCircle(isChecked() ? w - r : r, r, r - 3, mPaint);
	}
}
