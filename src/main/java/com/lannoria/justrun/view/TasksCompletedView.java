/*
 * Draws a fixed-size round button with centred text and a ring around it that fills clockwise from
 * the top. setProgress stores the value and asks for a redraw through postInvalidate, and onDraw
 * reads it once to size the arc.
 */
package com.lannoria.justrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The run screen's lock button: a round button reading "锁屏" with a ring around it that fills
 * clockwise from the top as the progress goes from 0 to 100. A progress of -1 (or 0) shows an
 * empty ring. setProgress may be called from any thread.
 */
public class TasksCompletedView extends View {

	private static final int TOTAL_PROGRESS = 100;

	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	/**
	 * Volatile because setProgress may run on another thread while onDraw reads it on the UI
	 * thread.
	 */
	private volatile int mProgress = -1;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mCirclePaint.setColor(Color.parseColor("#4B494B"));
		mRingPaint.setColor(Color.parseColor("#FFC53D"));
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(4 * density);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(14 * density);
		setClickable(true);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 64dp unless the parent's measure spec asks for another size.
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float stroke = mRingPaint.getStrokeWidth();
		// Inset by half the stroke so the ring stays inside the view: at 128 px wide with an 8 px
		// stroke, radius is 60 and the ring spans 56..64 from the centre, while the disc below
		// stops at 52.
		float radius = Math.min(cx, cy) - stroke / 2;
		canvas.drawCircle(cx, cy, radius - stroke, mCirclePaint);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		canvas.drawText("锁屏", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
		// A local copy so one value decides both the check and the sweep even if setProgress runs
		// mid-draw.
		int progress = mProgress;
		if (progress > 0) {
			mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// -90 starts at the top; a progress of 25 sweeps 90 degrees, and anything above 100 is
			// capped at a full circle.
			canvas.drawArc(mOval, -90, 360f * Math.min(progress, TOTAL_PROGRESS) / TOTAL_PROGRESS, false, mRingPaint);
		}
	}
}
