/*
 * Draws a round ImageButton with a fixed default size, a solid oval background and, when no
 * drawable is set, a white upward triangle. attachToListView installs a scroll listener that
 * compares each event's first visible row and that row's top offset with the previous event's
 * values. It shows the button when the user scrolls back toward the start and fades it out when
 * scrolling further down.
 */
package com.lannoria.justrun.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

/**
 * 圆形悬浮按钮（回到顶部）：挂到列表上后，列表往上翻时显示，往下翻时隐藏
 */
public class FloatingActionButton extends ImageButton {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mArrow = new Path();

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.rgb(0xE9, 0x1E, 0x63));
		setBackgroundDrawable(bg);
		mPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 56 dp is converted to pixels, e.g. 56 × density 2.0 = 112 px. resolveSize still lets an
		// EXACTLY spec replace this or an AT_MOST spec shrink it.
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() != null)
			return;
		// 没有图标时画一个向上的箭头
		float w = getWidth(), h = getHeight();
		mArrow.reset();
		// The apex sits at the horizontal centre, 30% down, and the base runs from 70% to 30% of
		// the width at 60% height. On a 112 px button the points are (56, 33.6), (78.4, 67.2) and
		// (33.6, 67.2).
		mArrow.moveTo(w / 2, h * 0.3f);
		mArrow.lineTo(w * 0.7f, h * 0.6f);
		mArrow.lineTo(w * 0.3f, h * 0.6f);
		mArrow.close();
		canvas.drawPath(mArrow, mPaint);
	}

	public void show() {
		// Cancelling a running fade keeps its end action from setting GONE after this call has
		// made the button visible.
		animate().cancel();
		setAlpha(1f);
		setVisibility(VISIBLE);
	}

	public void hide() {
		hide(true);
	}

	public void hide(boolean animate) {
		// Only a VISIBLE button is hidden. A button that is mid-fade is still VISIBLE, so each
		// further call starts the fade again.
		if (getVisibility() != VISIBLE)
			return;
		if (!animate) {
			setVisibility(GONE);
			return;
		}
		animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				setVisibility(GONE);
			}
		});
	}

	public void attachToListView(AbsListView listView) {
		final ScrollDirectionListener direction = new ScrollDirectionListener() {
			@Override
			public void onScrollUp() {
				show();
			}

			@Override
			public void onScrollDown() {
				hide();
			}
		};
		// This replaces any OnScrollListener already on the list, because AbsListView holds only
		// one.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// These hold values from the previous onScroll call. Both start at 0, so a first call
			// with row 0 at top 0 matches neither branch.
			private int mLastFirst;
			private int mLastTop;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View first = view.getChildAt(0);
				// An empty list has no child; top 0 then lets the row index alone decide.
				int top = first == null ? 0 : first.getTop();
				// Example: the last event had first 3 and top -40. If the new event has first 3
				// and top -10, the row moved down on screen, so the button is shown; if first is
				// 4, it is hidden.
				if (firstVisibleItem < mLastFirst || (firstVisibleItem == mLastFirst && top > mLastTop)) {
					direction.onScrollUp();
				} else if (firstVisibleItem > mLastFirst || (firstVisibleItem == mLastFirst && top < mLastTop)) {
					direction.onScrollDown();
				}
				// These are saved on every call, even when neither branch fires, so each
				// comparison is against the immediately preceding event.
				mLastFirst = firstVisibleItem;
				mLastTop = top;
			}
		});
	}
}
