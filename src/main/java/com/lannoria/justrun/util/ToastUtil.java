/*
 * Shows the given text as a short Toast in the given context.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	// 短提示
	public static void ToastView(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
