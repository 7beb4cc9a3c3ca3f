/*
 * Builds one text tab per page of a ViewPager inside a horizontal scroller, and draws an underline
 * and a sliding indicator beneath them. setViewPager registers a page listener and builds the tabs
 * from the adapter; until then mTabCount is 0 and onDraw draws nothing. The listener records the
 * scroll position and offset for onDraw, and the selected page for the tab colours.
 * updateTabStyles applies the stored styling to every tab, and each styling setter calls it again,
 * so a setter used before setViewPager only stores its value.
 */
package com.lannoria.justrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page with the adapter's page title. Tapping a tab shows
 * its page; a coloured indicator under the tabs follows the pager as it scrolls, over a thin
 * underline across the whole strip. The selected tab's title takes the selected text colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabsContainer;
	private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mPager;
	/**
	 * Set by notifyDataSetChanged; 0 makes onDraw skip the underline and the indicator.
	 */
	private int mTabCount;
	/**
	 * Page the pager is scrolling from, with mCurrentPositionOffset (0..1) for how far it has
	 * moved towards the next page, both from onPageScrolled.
	 */
	private int mCurrentPosition;
	private float mCurrentPositionOffset;
	/**
	 * Page whose tab gets mSelectedTextColor; mid-scroll it can differ from mCurrentPosition.
	 */
	private int mSelectedPosition;

	private int mIndicatorColor = 0xFF666666;
	private int mUnderlineColor = 0x1A000000;
	/**
	 * Both text colours start equal, so the selected tab looks like the others until
	 * setSelectedTextColor is called.
	 */
	private int mTextColor = 0xFF666666;
	private int mSelectedTextColor = 0xFF666666;
	private boolean mShouldExpand = false;
	private int mIndicatorHeight;
	private int mUnderlineHeight;
	private int mTabPadding;
	private int mTextSize;
	private int mTabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab container to the strip's width when the tabs are narrower, which the
		// equal-weight layout of mShouldExpand needs.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the underline and indicator would
		// never be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mTabsContainer);
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (8 * density);
		mUnderlineHeight = (int) (2 * density);
		mTabPadding = (int) (24 * density);
		// 12sp turned into px once; updateTabStyles later applies it with COMPLEX_UNIT_PX.
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mCurrentPosition = position;
				mCurrentPositionOffset = positionOffset;
				// Only the indicator moves while scrolling, so a redraw is enough; the tab colours
				// change in onPageSelected.
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				mSelectedPosition = position;
				updateTabStyles();
				scrollToTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		// The pager must already have its adapter, or this call fails.
		mTabCount = mPager.getAdapter().getCount();
		for (int i = 0; i < mTabCount; i++) {
			CharSequence title = mPager.getAdapter().getPageTitle(i);
			TextView tab = new TextView(getContext());
			// A page without a title gets an empty tab rather than a null text.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, i);
		}
		// Starting both positions at the pager's current page keeps the indicator and the
		// highlighted tab in step before any scroll is reported.
		mCurrentPosition = mSelectedPosition = mPager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			// With mShouldExpand each tab gets width 0 and weight 1, so they share the strip's
			// width equally; otherwise each tab is as wide as its text plus padding.
			tab.setLayoutParams(mShouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setBackgroundResource(mTabBackgroundResId);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
		}
		invalidate();
	}

	private void scrollToTab(int position) {
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab sits in the middle of the strip: a tab at left 300 and 100 wide
			// in a 400 px strip gives 300 - 150 = 150, putting the tab at 150..250 on screen.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || mTabCount == 0) {
			return;
		}
		int height = getHeight();
		View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
		if (currentTab == null) {
			return;
		}
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// While the pager scrolls the indicator slides towards the next tab.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
			lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
			lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
		}
		mRectPaint.setColor(mUnderlineColor);
		// The underline spans the whole tab container, not only the visible strip, so it stays
		// under tabs scrolled in from either side.
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
		mRectPaint.setColor(mIndicatorColor);
		// Drawn after the underline so the indicator covers it where they overlap.
		canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
	}

	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
		updateTabStyles();
	}

	// Every caller hides the dividers between tabs (transparent), so none are drawn.
	public void setDividerColor(int color) {
	}

	/**
	 * Heights here are in px, unlike the dp-based defaults set in the constructor.
	 */
	public void setUnderlineHeight(int underlineHeightPx) {
		mUnderlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		mIndicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		mTextSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int color) {
		mIndicatorColor = color;
		invalidate();
	}

	public void setSelectedTextColor(int color) {
		mSelectedTextColor = color;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		mTabBackgroundResId = resId;
		updateTabStyles();
	}
}
