/*
 * Holds a Context and reports whether network type 0 or type 1, as given by getNetworkInfo, is in
 * state CONNECTED.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IsNet {
	private Context ctx;

	public IsNet(Context ctx) {
		this.ctx = ctx;
	}

	public boolean IsConnect() {
		ConnectivityManager connectivity;
		connectivity = (ConnectivityManager) this.ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Type 0 is checked first; if it is absent or not CONNECTED, type 1 decides, and false
		// means neither is connected.
		NetworkInfo info = connectivity.getNetworkInfo(0);
		NetworkInfo.State state;
		if (info != null) {
			state = info.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		info = connectivity.getNetworkInfo(1);
		if (info != null) {
			state = info.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}

		return false;

	}
}
