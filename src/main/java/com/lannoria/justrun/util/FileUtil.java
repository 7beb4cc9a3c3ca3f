/*
 * Returns a "justrun" folder under the external cache, or under the internal cache when there is
 * no external one. The folder is created on demand.
 */
package com.lannoria.justrun.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

	private Context context;

	public FileUtil(Context context) {
		this.context = context;
	}

	// 建立应用的缓存目录，返回其路径(以"/"结尾)
	public String makeAppDir() {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, "justrun");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}
}
