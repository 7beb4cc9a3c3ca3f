/*
 * Counts down on its own thread and posts each step to a Handler as an empty message carrying the
 * number in what.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.os.Handler;

/**
 * 倒计时：每秒发送一次剩余秒数(what)，结束时发送起始秒数，setThreadState(false) 后不再发送
 */
public class TimeThread extends Thread {

	private Handler handler;
	private int seconds;
	/**
	 * Volatile, so a state change made on another thread is seen by the loop.
	 */
	private volatile boolean running = true;

	public TimeThread(Context context, Handler handler, int seconds) {
		this.handler = handler;
		this.seconds = seconds;
	}

	public void setThreadState(boolean state) {
		running = state;
	}

	@Override
	public void run() {
		int remain = seconds;
		while (running) {
			// The first message is already seconds minus 1. With seconds 3, it sends 2, then 1 a
			// second later, then 3 to mark the end. With seconds 1 or less, only the end message
			// is sent.
			remain--;
			if (remain <= 0) {
				handler.sendEmptyMessage(seconds);
				break;
			}
			handler.sendEmptyMessage(remain);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the loop without sending the end message.
				break;
			}
		}
	}
}
