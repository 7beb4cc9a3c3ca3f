/*
 * True for null or a zero-length string. Unlike Utils.isEmpty, a string of spaces counts as
 * content.
 */
package com.lannoria.justrun.util;

public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
