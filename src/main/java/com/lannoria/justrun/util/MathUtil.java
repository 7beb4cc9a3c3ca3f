/*
 * Formats a price with the currency sign and two decimals. Null counts as zero, and 12.5 gives
 * 12.50.
 */
package com.lannoria.justrun.util;

import java.text.DecimalFormat;

public class MathUtil {

	// 价格，如 "￥12.50"
	public static String priceForAppWithSign(Float price) {
		return "\uffe5" + new DecimalFormat("0.00").format(price == null ? 0f : price);
	}
}
