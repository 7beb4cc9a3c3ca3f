/*
 * Reads and writes int settings in the application's "app_setting" SharedPreferences through a
 * lazy singleton. The preferences are fetched from MyApplication.getInstance() on each call, so
 * this must not run before the application's onCreate has set that instance.
 */
package com.lannoria.justrun.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，保存在 SharedPreferences 中
 */
public class AppSetting {

	private static AppSetting instance;

	private AppSetting() {
	}

	public static synchronized AppSetting getInstance() {
		if (instance == null) {
			instance = new AppSetting();
		}
		return instance;
	}

	private SharedPreferences sp() {
		return MyApplication.getInstance().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
	}

	// 没有保存过时返回0
	public int getIntPreferencesByKey(String key) {
		return sp().getInt(key, 0);
	}

	public void saveIntPreferencesByKey(String key, int value) {
		// apply saves in the background, but the next get already sees the new value.
		sp().edit().putInt(key, value).apply();
	}
}
