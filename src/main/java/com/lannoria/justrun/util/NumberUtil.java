/*
 * Rounds a decimal string half-up to scale places after trimming spaces. For example, "2.345" with
 * scale 2 gives "2.35".
 */
package com.lannoria.justrun.util;

import java.math.BigDecimal;

public class NumberUtil {

	// 四舍五入保留 scale 位小数，如 round("85.6", 0) 为 "86"
	public static String round(String value, int scale) {
		return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
