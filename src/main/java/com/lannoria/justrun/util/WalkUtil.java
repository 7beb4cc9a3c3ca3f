/*
 * Gives the colours for a track cut into n pieces, mixing each RGB channel evenly from green to
 * red.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class WalkUtil {

	// 轨迹的 n 段渐变色：由绿(#2EB85C)到红(#E53935)
	public static List<Integer> getColorList(int n, Context context) {
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			// For n = 3, t is 0, 0.5 and 1; n = 1 uses t = 0 (green) rather than dividing by zero.
			float t = n == 1 ? 0f : (float) i / (n - 1);
			colors.add(Color.rgb(mix(0x2E, 0xE5, t), mix(0xB8, 0x39, t), mix(0x5C, 0x35, t)));
		}
		return colors;
	}

	private static int mix(int from, int to, float t) {
		return Math.round(from + (to - from) * t);
	}
}
