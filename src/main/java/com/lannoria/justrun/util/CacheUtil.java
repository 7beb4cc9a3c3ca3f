/*
 * Reports and clears the app's internal and external cache directories. Both methods walk each
 * tree recursively and skip a directory that is null or absent, so a missing external cache counts
 * as zero bytes.
 */
package com.lannoria.justrun.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存(内部和外部 cache 目录，含图片缓存)
 */
public class CacheUtil {

	// 缓存大小，如 "1.25MB"
	public static String getHttpCacheSize(Context context) {
		long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
		DecimalFormat df = new DecimalFormat("0.00");
		// Uses 1024-based units with two decimals. For example, 1310720 bytes gives "1.25MB";
		// below 1024 the raw byte count is shown.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		}
		return df.format(size / (1024.0 * 1024.0)) + "MB";
	}

	// 清除缓存
	public static void clearAppCache(Context context) {
		clearDir(context.getCacheDir());
		clearDir(context.getExternalCacheDir());
	}

	private static long dirSize(File dir) {
		long size = 0;
		if (dir == null || !dir.exists()) {
			return 0;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? dirSize(f) : f.length();
			}
		}
		return size;
	}

	private static void clearDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Subfolders are emptied first because File.delete removes only empty directories.
				// The two cache roots themselves are kept.
				if (f.isDirectory()) {
					clearDir(f);
				}
				f.delete();
			}
		}
	}
}
