package com.lannoria.justrun.listview;

import android.support.annotation.NonNull;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Flings list rows out sideways. A flung row slides out to the right while fading; when it is
 * gone, subclasses hear of it through afterViewFling, or afterCancelSwipe when the row is to stay.
 */
public abstract class SwipeTouchListener {

	private final ListViewWrapper mListViewWrapper;
	private final long mAnimationTime;
	private int mActiveSwipeCount;

	protected SwipeTouchListener(@NonNull ListViewWrapper listViewWrapper) {
		mListViewWrapper = listViewWrapper;
		mAnimationTime = listViewWrapper.getListView().getContext().getResources()
				.getInteger(android.R.integer.config_shortAnimTime);
	}

	@NonNull
	public ListViewWrapper getListViewWrapper() {
		return mListViewWrapper;
	}

	/**
	 * Flings the row of the item's position out.
	 *
	 * @return false when the row is not on screen
	 */
	public boolean fling(final FlingDismissListener.DeleteItemWrapper position) {
		final View view = AdapterViewUtil.getViewForPosition(mListViewWrapper, position.position);
		if (view == null) {
			return false;
		}
		++mActiveSwipeCount;
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "translationX", view.getWidth()),
				ObjectAnimator.ofFloat(view, "alpha", 0));
		set.setDuration(mAnimationTime);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				--mActiveSwipeCount;
				if (willLeaveDataSetOnFling(view, position)) {
					afterViewFling(view, position);
				} else {
					restoreViewPresentation(view);
					afterCancelSwipe(view, position);
				}
			}
		});
		set.start();
		return true;
	}

	/** How many rows are being flung. */
	protected int getActiveSwipeCount() {
		return mActiveSwipeCount;
	}

	/** Puts a flung row back in place and opaque. */
	protected void restoreViewPresentation(@NonNull View view) {
		ViewHelper.setTranslationX(view, 0);
		ViewHelper.setAlpha(view, 1);
	}

	protected abstract void afterCancelSwipe(@NonNull View view, FlingDismissListener.DeleteItemWrapper position);

	protected abstract boolean willLeaveDataSetOnFling(@NonNull View view, FlingDismissListener.DeleteItemWrapper position);

	protected abstract void afterViewFling(@NonNull View view, FlingDismissListener.DeleteItemWrapper position);
}
