/*
 * Saves an editor's changes with apply, which does not wait for the disk write.
 */
package com.lannoria.justrun.util;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

	// 异步提交
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
