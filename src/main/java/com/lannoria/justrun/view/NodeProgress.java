package com.lannoria.justrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered nodes joined by a line, showing how far along a series of steps the user is.
 * Nodes 1 up to the current node number are drawn as reached, in green, the rest in grey.
 */
public class NodeProgress extends View {

	private static final int NODES_NUM = 4;

	private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTodoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mNodeRadius;
	private int mCurrentNodeNo;

	public NodeProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mNodeRadius = 10 * density;
		mDonePaint.setColor(Color.parseColor("#45C01A"));
		mDonePaint.setStrokeWidth(3 * density);
		mTodoPaint.setColor(Color.LTGRAY);
		mTodoPaint.setStrokeWidth(3 * density);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(12 * density);
	}

	/**
	 * @param nodeNo the number of the node reached, from 1; 0 means none
	 */
	public void setCurrentNodeNo(int nodeNo) {
		mCurrentNodeNo = nodeNo;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mNodeRadius * 2 + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft() + mNodeRadius;
		float right = getWidth() - getPaddingRight() - mNodeRadius;
		float cy = getHeight() / 2f;
		float step = (right - left) / (NODES_NUM - 1);
		for (int i = 1; i < NODES_NUM; i++) {
			canvas.drawLine(left + step * (i - 1), cy, left + step * i, cy, i < mCurrentNodeNo ? mDonePaint : mTodoPaint);
		}
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		for (int i = 0; i < NODES_NUM; i++) {
			float cx = left + step * i;
			canvas.drawCircle(cx, cy, mNodeRadius, i < mCurrentNodeNo ? mDonePaint : mTodoPaint);
			canvas.drawText(String.valueOf(i + 1), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
		}
	}
}
