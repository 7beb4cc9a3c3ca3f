/*
 * Draws two opposite 100-degree white arcs and turns them while started. Each onDraw advances the
 * angle and schedules the next redraw itself, so the animation lasts only while isStart stays
 * true. After stop, the next onDraw returns without scheduling another.
 */
package com.lannoria.justrun.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载提示：start 显示并转动，stop 停止并隐藏
 */
public class RotateLoading extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();
	private float mAngle;
	private boolean isStart;

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void start() {
		isStart = true;
		setVisibility(VISIBLE);
		invalidate();
	}

	public void stop() {
		isStart = false;
		setVisibility(GONE);
	}

	public boolean isStart() {
		return isStart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isStart)
			return;
		// Insetting by the stroke width keeps the thick rounded arcs from being clipped at the
		// view's edges.
		float inset = mPaint.getStrokeWidth();
		mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(mRect, mAngle, 100, false, mPaint);
		canvas.drawArc(mRect, mAngle + 180, 100, false, mPaint);
		// The angle advances 10 degrees per frame and wraps, so 350 becomes 0.
		mAngle = (mAngle + 10) % 360;
		// A 16 ms delay gives about 60 frames per second.
		postInvalidateDelayed(16);
	}
}
