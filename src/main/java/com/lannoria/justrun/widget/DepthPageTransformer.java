/*
 * Pages moving left keep the normal slide. A page entering from the right is held in place and
 * fades and grows in. Pages a full width or more away are made transparent.
 */
package com.lannoria.justrun.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果：左移的页照常滑出，右边进来的页由淡、小逐渐变到原样，像从后面浮上来
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
		} else if (position <= 0) {
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			page.setAlpha(1 - position);
			// 抵消默认的滑动，让页停在原处
			page.setTranslationX(page.getWidth() * -position);
			// Scale runs from 1 at position 0 down to 0.75 at position 1. At position 0.5 the page
			// has alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
