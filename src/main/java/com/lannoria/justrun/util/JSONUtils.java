/*
 * Copies a JSON array into a list of strings, each element in its string form. A null array gives
 * an empty list.
 */
package com.lannoria.justrun.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JSONUtils {

	// JSON 数组转字符串列表
	public static List<String> toList(JSONArray array) {
		List<String> list = new ArrayList<String>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(array.optString(i));
			}
		}
		return list;
	}
}
