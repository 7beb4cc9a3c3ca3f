/*
 * Estimates a run from step counts: distance in metres from steps and height, and calories from
 * that distance and body weight. The timestamp helper returns its input unchanged.
 */
package com.lannoria.justrun.util;

/**
 * 由步数估算距离和消耗
 */
public class AMapUtil {

	// 步数 × 步长(身高的0.45倍)，单位米
	public static float calcDistance(int steps, int heightCm) {
		return steps * heightCm * 0.45f / 100f;
	}

	// 卡路里 = 体重(kg) × 距离(km) × 1.036
	public static int calcCalories(float metres, int weightKg) {
		return Math.round(weightKg * metres / 1000f * 1.036f);
	}

	// 轨迹点的时间戳：保留毫秒
	public static long convertToTimestamp(long ms) {
		return ms;
	}
}
