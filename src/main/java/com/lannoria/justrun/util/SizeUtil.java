/*
 * Converts dp to pixels by screen density, rounding half up. For example, 10 dp at density 1.5 is
 * 15.5, cut to 15.
 */
package com.lannoria.justrun.util;

import android.content.Context;

public class SizeUtil {

	// dp 转 px
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
