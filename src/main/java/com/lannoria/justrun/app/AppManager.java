/*
 * Keeps one process-wide list of live activities so that finishAllActivity can close them all. The
 * singleton is created lazily under synchronization.
 */
package com.lannoria.justrun.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的界面：基类界面在 onCreate 中加入、在 onDestroy 中移除
 */
public class AppManager {

	private static AppManager instance;
	private List<Activity> activityStack = new ArrayList<Activity>();
	// 退出时由界面置0，没有读取
	public int count;

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	// 结束所有界面
	public void finishAllActivity() {
		// The list is copied and cleared before finishing. Later removeActivity calls from
		// BaseActivity.onDestroy then find nothing, and they cannot change the list being
		// iterated.
		List<Activity> all = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : all) {
			activity.finish();
		}
	}
}
