/*
 * Reports whether a network is usable by delegating to HttpTool.
 */
package com.lannoria.justrun.util;

import android.content.Context;

public class NetUtil {

	// 网络是否可用
	public static boolean isNetAvailable(Context context) {
		return HttpTool.checkNetwork(context);
	}
}
