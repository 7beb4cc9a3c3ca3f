/*
 * Counts down and, on each tick, formats the time left as two-digit minutes and seconds for
 * onTickCallBackTo. It also passes a flag that turns true once two minutes or less remain. In the
 * last minute it shortens the base timer's tick interval by reflection.
 */
package com.lannoria.justrun.view;

import android.os.CountDownTimer;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class CustomCountDownTimer extends CountDownTimer {

	/**
	 * 
	 * 重新改写构造函数,第一个参数是总的计数时间,第二个参数代表每次递减的时间长度
	 * 
	 * @param millisInFuture
	 * @param countDownInterval
	 */
	public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	private static final long CALLBACK_SPEED = 500L;

	private static final long TIME_FLASH = 120000L;

	private static final long TIME_CHANGE_SPEED = 60000L;

	private boolean changeColor = false;

	private boolean hasChangedColor = false;

	private boolean hasChangedSpeed = false;

	public abstract void onTickCallBackTo(String monitor, String minute, String second, boolean changColor);

	/**
	 * 在单位时间(countDownInterval)结束时回调
	 * 
	 * @param millisUntilFinished
	 *            距离计数完成的剩余时间
	 */
	@Override
	public void onTick(long millisUntilFinished) {

		String minute, second;
		// Gives whole minutes. For example, 125000 ms gives 2, shown as "02"; the seconds are 125
		// % 60 = 5, shown as "05", so the monitor string is "02:05".
		long a = millisUntilFinished / TIME_CHANGE_SPEED;

		if (a < 10) {
			minute = "0" + a;
		} else {
			minute = String.valueOf(a);
		}

		long b = millisUntilFinished / 1000 % 60;

		if (b < 10) {
			second = "0" + b;
		} else {
			second = String.valueOf(b);
		}

		String monitor = minute + ":" + second;

		// 到达变色的时间
		if (millisUntilFinished <= TIME_FLASH && !hasChangedColor) {
			// This flag is never reset, so every later tick passes true.
			changeColor = true;
			hasChangedColor = true;
		}

		// 回调加快
		if (!hasChangedSpeed && millisUntilFinished <= TIME_CHANGE_SPEED) {
			// Sets the base class's private interval field to 500 ms. If reflection fails, the
			// error is logged and ticks keep the old interval.
			changeCountdownInterval(CALLBACK_SPEED);
			hasChangedSpeed = true;
		}

		onTickCallBackTo(monitor, minute, second, changeColor);
	}

	/**
	 * 改变回调时间
	 */
	private void changeCountdownInterval(long countdownInterval) {
		try {
			Class<?> cdtClass = Class.forName("android.os.CountDownTimer");
			Field field = cdtClass.getDeclaredField("mCountdownInterval");
			field.setAccessible(true);
			field.set(this, countdownInterval);
		} catch (Exception e) {
			Log.e("Ye", "反射类android.os.CountDownTimer失败： " + e);
		}
	}
}
