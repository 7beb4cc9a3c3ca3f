package com.lannoria.justrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler for picking a height or a weight. The value under the fixed middle mark is the
 * current one; dragging the ruler left or right changes it in steps of 0.1 between the min and max
 * given to initViewParam, and each change goes to the OnValueChangeListener. There is a mark per
 * unit and a longer, numbered mark every 10 units.
 */
public class ScaleRulerView extends View {

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMiddlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Pixels per unit of value. */
	private final float mUnitWidth;
	private float mValue = 0, mMaxValue = 100, mMinValue = 0;
	private float mLastX;
	private OnValueChangeListener mListener;

	public ScaleRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mUnitWidth = 10 * density;
		mLinePaint.setColor(Color.GRAY);
		mLinePaint.setStrokeWidth(density);
		mMiddlePaint.setColor(Color.parseColor("#45C01A"));
		mMiddlePaint.setStrokeWidth(3 * density);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(12 * density);
	}

	/**
	 * Shows the ruler at defaultValue, limited to minValue..maxValue.
	 */
	public void initViewParam(float defaultValue, float maxValue, float minValue) {
		mMaxValue = maxValue;
		mMinValue = minValue;
		mValue = Math.max(minValue, Math.min(maxValue, defaultValue));
		invalidate();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (60 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		float middle = width / 2f;
		int first = (int) Math.ceil(Math.max(mMinValue, mValue - middle / mUnitWidth));
		int last = (int) Math.floor(Math.min(mMaxValue, mValue + middle / mUnitWidth));
		for (int v = first; v <= last; v++) {
			float x = middle + (v - mValue) * mUnitWidth;
			boolean major = v % 10 == 0;
			float lineHeight = height * (major ? 0.45f : 0.25f);
			canvas.drawLine(x, 0, x, lineHeight, mLinePaint);
			if (major) {
				canvas.drawText(String.valueOf(v), x, height * 0.45f + mTextPaint.getTextSize() * 1.2f, mTextPaint);
			}
		}
		canvas.drawLine(middle, 0, middle, height * 0.55f, mMiddlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			// A scrolling parent must not take the drag over.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Dragging the ruler to the left moves larger values under the middle mark.
			float value = mValue + (mLastX - event.getX()) / mUnitWidth;
			value = Math.max(mMinValue, Math.min(mMaxValue, Math.round(value * 10) / 10f));
			if (value != mValue) {
				// Only whole steps are taken; the rest of the drag is kept for the next move.
				mLastX -= (value - mValue) * mUnitWidth;
				mValue = value;
				invalidate();
				if (mListener != null) {
					mListener.onValueChange(mValue);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}
}
