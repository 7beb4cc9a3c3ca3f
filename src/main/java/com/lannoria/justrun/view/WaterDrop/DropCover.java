package com.lannoria.justrun.view.WaterDrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window-wide layer that draws a WaterDrop while it is dragged: the badge at the finger and,
 * while it is still within reach, a red band back to a shrinking dot at its place. On release far
 * enough away it shows a fading ring (the burst) and hides the badge; otherwise the badge is shown
 * in place again.
 */
public class DropCover extends View {

	public interface OnDragCompeteListener {
		/** The badge was dragged off and burst. */
		void onDrag();
	}

	private final WaterDrop mDrop;
	private final Bitmap mBitmap;
	private final int mMaxDragDistance;
	private final int mExplosionTime;
	private final OnDragCompeteListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The badge's centre and the finger, in this layer's coordinates. */
	private final float mOriginX, mOriginY;
	private float mX, mY;
	private final int[] mLocation = new int[2];
	/** -1 while dragging, then 0..1 through the burst. */
	private float mExplosion = -1;

	DropCover(Context context, WaterDrop drop, int maxDragDistance, int explosionTime, OnDragCompeteListener listener) {
		super(context);
		mDrop = drop;
		mMaxDragDistance = maxDragDistance;
		mExplosionTime = explosionTime;
		mListener = listener;
		mBitmap = Bitmap.createBitmap(Math.max(1, drop.getWidth()), Math.max(1, drop.getHeight()), Bitmap.Config.ARGB_8888);
		drop.draw(new Canvas(mBitmap));
		int[] dropLocation = new int[2];
		drop.getLocationOnScreen(dropLocation);
		ViewGroup decor = (ViewGroup) drop.getRootView();
		decor.getLocationOnScreen(mLocation);
		mOriginX = dropLocation[0] - mLocation[0] + drop.getWidth() / 2f;
		mOriginY = dropLocation[1] - mLocation[1] + drop.getHeight() / 2f;
		mX = mOriginX;
		mY = mOriginY;
		mPaint.setColor(Color.RED);
		drop.setVisibility(View.INVISIBLE);
	}

	void update(float rawX, float rawY) {
		mX = rawX - mLocation[0];
		mY = rawY - mLocation[1];
		invalidate();
	}

	private float distance() {
		return (float) Math.hypot(mX - mOriginX, mY - mOriginY);
	}

	/** The finger is lifted. */
	void release() {
		if (distance() <= mMaxDragDistance) {
			mDrop.setVisibility(View.VISIBLE);
			remove();
			return;
		}
		mDrop.setVisibility(View.GONE);
		if (mListener != null) {
			mListener.onDrag();
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(mExplosionTime);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mExplosion = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				remove();
			}
		});
		animator.start();
	}

	void remove() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(mBitmap.getWidth(), mBitmap.getHeight()) / 2f;
		if (mExplosion >= 0) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(radius / 3);
			mPaint.setAlpha((int) (255 * (1 - mExplosion)));
			canvas.drawCircle(mX, mY, radius * (1 + 2 * mExplosion), mPaint);
			return;
		}
		float distance = distance();
		if (distance < mMaxDragDistance) {
			float scale = 1 - distance / mMaxDragDistance;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAlpha(255);
			canvas.drawCircle(mOriginX, mOriginY, radius * (0.3f + 0.5f * scale), mPaint);
			mPaint.setStrokeWidth(radius * scale);
			canvas.drawLine(mOriginX, mOriginY, mX, mY, mPaint);
		}
		canvas.drawBitmap(mBitmap, mX - mBitmap.getWidth() / 2f, mY - mBitmap.getHeight() / 2f, null);
	}
}
