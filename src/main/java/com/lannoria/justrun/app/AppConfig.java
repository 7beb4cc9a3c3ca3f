/*
 * Holds global static values that other code assigns and reads: the cache path and the screen
 * width, height and scale. Until they are assigned, the ints are 0, the float is 0 and CACHEPATH
 * is null. It also keeps a table of file extensions paired with MIME types.
 */
package com.lannoria.justrun.app;

public class AppConfig {

	// 缓存目录
	public static String CACHEPATH;
	// 屏幕尺寸与密度
	public static int displayWidth;
	public static int displayHeight;
	public static float scale;

	// 文件类型 {扩展名, MIME类型}
	public static final String[][] MIME_MapTable = {
			{ ".jpg", "image/jpeg" },
			{ ".png", "image/png" },
			{ ".gif", "image/gif" },
			{ ".xls", "application/vnd.ms-excel" },
			{ ".txt", "text/plain" },
			{ ".html", "text/html" },
			{ ".json", "application/json" },
			{ ".mp3", "audio/mpeg" },
			{ ".mp4", "video/mp4" },
			{ ".apk", "application/vnd.android.package-archive" } };
}
