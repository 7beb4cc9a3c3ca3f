// Stand-in for the Umeng push SDK's PushAgent: no push service is reached here; whether push is
// on and when the app last started are kept in SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {
	static final String PREFS = "umeng_push";
	private static PushAgent instance;
	private final SharedPreferences prefs;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		prefs.edit().putBoolean("enabled", true).apply();
	}

	public void disable() {
		prefs.edit().putBoolean("enabled", false).apply();
	}

	public void onAppStart() {
		prefs.edit().putLong("app_start", System.currentTimeMillis()).apply();
	}
}
