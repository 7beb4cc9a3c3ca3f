package com.lannoria.justrun.view.WaterDrop;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Runs the dragging of WaterDrop badges on the screen given to init: while a badge is dragged a
 * DropCover over the whole window draws it at the finger.
 */
public class CoverManager {

	private static CoverManager sInstance;

	private WeakReference<Activity> mActivity;
	private int mMaxDragDistance = 150;
	private int mExplosionTime = 150;
	private DropCover mCover;

	public static CoverManager getInstance() {
		if (sInstance == null) {
			sInstance = new CoverManager();
		}
		return sInstance;
	}

	public void init(Activity activity) {
		mActivity = new WeakReference<Activity>(activity);
	}

	/** Past this distance in px from its place a released badge bursts. */
	public void setMaxDragDistance(int maxDragDistance) {
		mMaxDragDistance = maxDragDistance;
	}

	/** How long the burst shows, in ms. */
	public void setExplosionTime(int explosionTime) {
		mExplosionTime = explosionTime;
	}

	/** Starts dragging the drop; false when there is no screen to draw on. */
	boolean start(WaterDrop drop, float rawX, float rawY, DropCover.OnDragCompeteListener listener) {
		Activity activity = mActivity == null ? null : mActivity.get();
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		if (mCover != null) {
			mCover.remove();
		}
		mCover = new DropCover(activity, drop, mMaxDragDistance, mExplosionTime, listener);
		decor.addView(mCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mCover.update(rawX, rawY);
		return true;
	}

	void update(float rawX, float rawY) {
		if (mCover != null) {
			mCover.update(rawX, rawY);
		}
	}

	void finish(float rawX, float rawY) {
		if (mCover != null) {
			mCover.update(rawX, rawY);
			mCover.release();
			mCover = null;
		}
	}
}
