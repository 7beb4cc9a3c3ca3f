/*
 * Removes a batch of list rows and reports the removed items to an OnDismissCallback once every
 * pending animation and scroll has finished. fling() splits the requested positions by the visible
 * range. Visible rows go through the superclass fling. Rows below the range, and rows whose fling
 * is refused, are queued directly. Rows above the range first trigger a scroll and then a delayed
 * return. Flung rows shrink through a ValueAnimator. mDismissedViews and mDismissedPositions
 * collect work across these paths until finalizeDismiss drains them. The isFlingover and
 * isScrollingover flags and the active counts decide when that drain may run.
 */
package com.lannoria.justrun.listview;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FlingDismissListener extends SwipeTouchListener {
    @NonNull
    private final OnDismissCallback mCallback;
    @NonNull
    private final Collection<View> mDismissedViews = new LinkedList();
    @NonNull
    private final List<DeleteItemWrapper> mDismissedPositions = new LinkedList();
    @NonNull
    private final Handler mHandler = new Handler();
    /**
     * The platform short animation duration in ms, used as the collapse duration, the scroll
     * duration and the restore delay.
     */
    private final long mDismissAnimationTime;
    /**
     * Running collapse animations: performDismiss adds one, onAnimationEnd removes one, and
     * finalizeDismiss waits for zero.
     */
    private int mActiveDismissCount;

    /**
     * False while a visible-row fling is pending, so directDismiss defers finalizing; it is set
     * back to true only when the last collapse animation ends.
     */
    private boolean isFlingover = true;
    /**
     * False while rows above the visible range are waiting for the scroll round trip;
     * RestoreScrollRunnable sets it back.
     */
    private boolean isScrollingover = true;

    public FlingDismissListener(@NonNull ListViewWrapper listViewWrapper, @NonNull OnDismissCallback callback) {
        super(listViewWrapper);
        this.mCallback = callback;
        Context context = listViewWrapper.getListView().getContext();
        this.mDismissAnimationTime = (long) context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void dismiss(List<DeleteItemWrapper> position) {
        this.fling(position);
    }

    public void dismissOne(int position, Object item) {
        ArrayList<DeleteItemWrapper> delList = new ArrayList<>();
        delList.add(new DeleteItemWrapper(position, item));
        this.dismiss(delList);
    }

    public void fling(List<DeleteItemWrapper> positions) {
        int firstVisiblePosition = this.getListViewWrapper().getFirstVisiblePosition();
        int lastVisiblePosition = this.getListViewWrapper().getLastVisiblePosition();
        ArrayList<DeleteItemWrapper> mDirectDismissPosition = new ArrayList<>();
        ArrayList<DeleteItemWrapper> mAbovePosition = new ArrayList<>();
        DeleteItemWrapper deleteItemWrapper;
        for (int i = 0; i < positions.size(); i++) {
            deleteItemWrapper = positions.get(i);
            // The range is inclusive: with first 5 and last 12, positions 5 and 12 are flung, 13
            // is queued directly and 4 goes above.
            if (firstVisiblePosition <= deleteItemWrapper.position && deleteItemWrapper.position <= lastVisiblePosition) {
                // The flag is cleared before super.fling and restored if the fling is refused, so
                // a refused row does not block direct dismissal.
                boolean wasFlingover = isFlingover;
                isFlingover = false;
                if (!super.fling(deleteItemWrapper)) {
                    isFlingover = wasFlingover;
                    mDirectDismissPosition.add(deleteItemWrapper);
                }
            } else
                //后移 放入list
                if (deleteItemWrapper.position > lastVisiblePosition) {
                    // No view exists for this row, so it skips the animation and is reported
                    // directly.
                    mDirectDismissPosition.add(deleteItemWrapper);
                } else {
                    isScrollingover = false;
                    mAbovePosition.add(deleteItemWrapper);
                }
        }
        // When any row lay above the range, isScrollingover is already false here, so these direct
        // rows wait in mDismissedPositions until RestoreScrollRunnable runs.
        if (mDirectDismissPosition.size() != 0) {
            this.directDismiss(mDirectDismissPosition);
        }
        if (mAbovePosition.size() != 0) {
            this.dismissAbove(mAbovePosition);
        }
    }

    //直接删除
    protected void directDismiss(List<DeleteItemWrapper> position) {
        // Positions are always queued; they are finalized now only if no fling or scroll is
        // pending, otherwise later from onAnimationEnd or RestoreScrollRunnable.
        mDismissedPositions.addAll(position);
        if (isFlingover && isScrollingover) {
            this.finalizeDismiss();
        }
    }

    //非可视区域上方的删除处理,延迟delay
    private void dismissAbove(List<DeleteItemWrapper> position) {
        // The first visible row's height is used as the height of every row above the range.
        View view = AdapterViewUtil.getViewForPosition(this.getListViewWrapper(), this.getListViewWrapper().getFirstVisiblePosition());
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // For example, a 120 px row and 3 rows above give a 360 px scroll.
            int diff = view.getMeasuredHeight() * position.size();
            this.getListViewWrapper().smoothScrollBy(diff, (int) this.mDismissAnimationTime);
            // After the same delay the scroll is undone and these rows are dismissed.
            mHandler.postDelayed(new RestoreScrollRunnable(diff, position), this.mDismissAnimationTime);
        }
    }

    @Override
    protected void afterCancelSwipe(@NonNull View view, DeleteItemWrapper position) {
        // Finalizes now in case this was the last pending swipe.
        this.finalizeDismiss();
    }

    @Override
    protected boolean willLeaveDataSetOnFling(@NonNull View view, DeleteItemWrapper position) {
        return true;
    }

    @Override
    protected void afterViewFling(@NonNull View view, DeleteItemWrapper position) {
        this.performDismiss(view, position);
    }

    protected void performDismiss(View dismissView, DeleteItemWrapper position) {
        this.mDismissedViews.add(dismissView);
        this.mDismissedPositions.add(position);
        // The height shrinks to 1 px; restoreViewPresentation sets the final height of 0 during
        // finalizeDismiss.
        ValueAnimator animator = ValueAnimator.ofInt(dismissView.getHeight(), 1).setDuration(this.mDismissAnimationTime);
        animator.addUpdateListener(new FlingDismissListener.DismissAnimatorUpdateListener(dismissView));
        animator.addListener(new FlingDismissListener.DismissAnimatorListener());
        animator.start();
        ++this.mActiveDismissCount;
    }

    //滑动动画完成，返回删除的item
    protected void notifyCallback(@NonNull List<DeleteItemWrapper> dismissedPositions) {
        // An empty list produces no callback.
        if (!dismissedPositions.isEmpty()) {
            // Despite its name, the comparator sorts by ascending position: [7, 2, 5] becomes [2,
            // 5, 7].
            Collections.sort(dismissedPositions, new FlingDismissListener.ReverseComparator());
            DeleteItemWrapper[] reverseSortedPositions = new DeleteItemWrapper[dismissedPositions.size()];
            int i = 0;
            for (DeleteItemWrapper deleteItemWrapper : dismissedPositions) {
                reverseSortedPositions[i] = deleteItemWrapper;
                i++;
            }
            this.mCallback.onDismiss(this.getListViewWrapper().getListView(), reverseSortedPositions);
        }
    }

    protected void finalizeDismiss() {
        // While any animation or swipe is still active, nothing happens; the last onAnimationEnd
        // calls this again. Views are restored before the callback, and both lists are cleared
        // afterwards.
        if (this.mActiveDismissCount == 0 && this.getActiveSwipeCount() == 0) {
            this.restoreViewPresentations(this.mDismissedViews);
            this.notifyCallback(this.mDismissedPositions);
            this.mDismissedViews.clear();
            this.mDismissedPositions.clear();
        }

    }

    protected void restoreViewPresentations(@NonNull Iterable<View> dismissedViews) {
        Iterator views = dismissedViews.iterator();

        while (views.hasNext()) {
            View view = (View) views.next();
            this.restoreViewPresentation(view);
        }

    }

    @Override
    protected void restoreViewPresentation(@NonNull View view) {
        // After the superclass restore, the row is kept at height 0 instead of its animated 1 px.
        super.restoreViewPresentation(view);
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
    }

    protected int getActiveDismissCount() {
        return this.mActiveDismissCount;
    }

    public long getDismissAnimationTime() {
        return this.mDismissAnimationTime;
    }

    /**
     * Undoes the scroll from dismissAbove and queues the above-range rows.
     */
    private class RestoreScrollRunnable implements Runnable {
        private int mScrollDistance;
        private List<DeleteItemWrapper> positions;

        RestoreScrollRunnable(int scrollDistance, List<DeleteItemWrapper> p) {
            this.mScrollDistance = scrollDistance;
            positions = p;
        }

        public void run() {
            // The negative distance scrolls back over 1 ms.
            FlingDismissListener.this.getListViewWrapper().smoothScrollBy(-this.mScrollDistance, 1);
            FlingDismissListener.this.isScrollingover = true;
            FlingDismissListener.this.directDismiss(positions);
        }
    }

    private static final class ReverseComparator implements Comparator<DeleteItemWrapper>, Serializable {

        private ReverseComparator() {
        }

        @Override
        public int compare(DeleteItemWrapper a, DeleteItemWrapper b) {
            return a.position < b.position ? -1 : (a.position == b.position ? 0 : 1);
        }
    }

    private class DismissAnimatorListener extends AnimatorListenerAdapter {
        DismissAnimatorListener() {
        }

        @Override
        public void onAnimationEnd(@NonNull Animator animation) {
            // onAnimationEnd restores isFlingover only when this decrement reaches zero, so
            // earlier-ending animations cannot unblock directDismiss while others still run.
            --FlingDismissListener.this.mActiveDismissCount;
            //当使用全局唯一的listener时，不能再finalizeDismiss那里判断第一个scrollFinshed为止
            //因为下面的finalizeDismiss会修改这统一的状态，这样后面的动作继续时就会停滞
            //放在这里判断，就可以等到所有动作完成才清空监听状态为true
            if (FlingDismissListener.this.mActiveDismissCount == 0) {
                isFlingover = true;
            }
            FlingDismissListener.this.finalizeDismiss();//通知Callback销毁
        }
    }

    /**
     * Writes each animated int into the row's layout height on every frame.
     */
    private static class DismissAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @NonNull
        private final View mView;

        DismissAnimatorUpdateListener(@NonNull View view) {
            this.mView = view;
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
            android.view.ViewGroup.LayoutParams layoutParams = this.mView.getLayoutParams();
            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
            this.mView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Pairs a list position with its item; the default of -1 is always overwritten by the
     * constructor.
     */
    public static class DeleteItemWrapper<DeleteItem> {
        public int position = -1;
        public DeleteItem item;

        public DeleteItemWrapper(int p, DeleteItem i) {
            position = p;
            item = i;
        }
    }
}
