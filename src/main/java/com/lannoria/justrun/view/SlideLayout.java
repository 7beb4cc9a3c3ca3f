package com.lannoria.justrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The slide-to-unlock bar of the locked run screen. The user drags the round handle from the left
 * end to the right end; on release at the right end the bar sends message what 291 to the handler
 * given by setMainHandler, and the handle goes back to the left.
 */
public class SlideLayout extends RelativeLayout {

	public static final int MSG_UNLOCK = 291;

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();
	private Handler mMainHandler;
	/** How far the handle has been dragged from the left end, in px. */
	private float mOffset;
	private float mDownX;
	private boolean mDragging;

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mTrackPaint.setColor(Color.parseColor("#99000000"));
		mHandlePaint.setColor(Color.parseColor("#45C01A"));
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(16 * density);
		setWillNotDraw(false);
		setMinimumHeight((int) (56 * density));
	}

	public void setMainHandler(Handler handler) {
		mMainHandler = handler;
	}

	private float handleRadius() {
		return getHeight() / 2f;
	}

	private float maxOffset() {
		return Math.max(0, getWidth() - 2 * handleRadius());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = handleRadius();
		mTrack.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(mTrack, r, r, mTrackPaint);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		canvas.drawText("滑动解锁 >>", getWidth() / 2f + r, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
		canvas.drawCircle(r + mOffset, r, r, mHandlePaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press on the handle starts a slide.
			mDragging = event.getX() <= mOffset + 2 * handleRadius();
			mDownX = event.getX() - mOffset;
			return mDragging;
		case MotionEvent.ACTION_MOVE:
			if (mDragging) {
				mOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
			}
			// Released within the last tenth of the way: unlocked.
			if (mDragging && maxOffset() > 0 && mOffset >= maxOffset() * 0.9f && mMainHandler != null) {
				mMainHandler.sendEmptyMessage(MSG_UNLOCK);
			}
			mDragging = false;
			mOffset = 0;
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
