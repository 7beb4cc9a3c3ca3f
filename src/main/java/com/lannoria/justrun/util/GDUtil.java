/*
 * Formats and compares running figures: durations, pace per kilometre and speed. All the pace
 * overloads end in the int-seconds form, so every pace string has the m'ss'' shape that
 * paceSeconds parses back.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.location.LocationManager;

import java.text.DecimalFormat;

/**
 * 跑步数据的计算与格式：配速为每公里用时 m'ss''，时间为 HH:mm:ss
 */
public class GDUtil {

	// GPS 是否打开
	public static boolean isGpsEnable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	// 秒转 HH:mm:ss，如 3725 为 "01:02:05"
	public static String TransitionTime(int sec) {
		return String.format("%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
	}

	// 配速：跑 m 米用 sec 秒，如 5000 米 1650 秒为 "5'30''"
	public static String CalculationPace(int m, int sec) {
		return CalculationPace((double) m, sec);
	}

	public static String CalculationPace(double m, int sec) {
		// A zero or negative distance returns a zero pace instead of dividing by zero.
		if (m <= 0) {
			return "0'00''";
		}
		return CalculationPace((int) Math.round(sec * 1000 / m));
	}

	// 每公里用时 sec 秒的配速
	public static String CalculationPace(int sec) {
		// The sign is dropped, so negative seconds format like positive ones.
		sec = Math.abs(sec);
		return sec / 60 + "'" + String.format("%02d", sec % 60) + "''";
	}

	// 配速转秒数
	private static int paceSeconds(String pace) {
		// Splitting "5'30''" on ' gives "5" and "30", because trailing empty strings are dropped.
		// That makes 5*60+30 = 330 seconds.
		String[] parts = pace.split("'");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	// a 比 b 快(每公里用时更少)时为 true
	public static boolean Comparisonpace(String a, String b) {
		return paceSeconds(a) < paceSeconds(b);
	}

	// 速度(公里/小时)：sec 秒跑 m 米
	public static String getSd(int sec, double m) {
		if (sec <= 0) {
			return "0.00";
		}
		// Metres per second times 3.6 gives km/h. For example, 5000 m in 1650 s gives 10.909,
		// shown as "10.91".
		return new DecimalFormat("0.00").format(m / sec * 3.6);
	}

	public static void setGlobal(Context context, String key, boolean value) {
		// Written to the "global" preferences with apply, so the change is in memory at once and
		// reaches disk in the background.
		context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
}
