// Stand-in for the Umeng push SDK's UmengRegistrar: the device token, made once per install and
// kept in SharedPreferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PushAgent.PREFS,
				Context.MODE_PRIVATE);
		String token = prefs.getString("registration_id", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", token).apply();
		}
		return token;
	}
}
