/*
 * Gives the avatar location inside app-private files storage. The directory is created on demand,
 * and the name is the same on every call, so each crop uses one path.
 */
package com.lannoria.justrun.util;

import android.content.Context;

import java.io.File;

/**
 * 本地裁剪头像的位置：createDirectory() + createNewPhotoName()
 */
public class ImageCropUtils {

	private Context context;

	public ImageCropUtils(Context context) {
		this.context = context;
	}

	// 头像目录(以"/"结尾)
	public String createDirectory() {
		File dir = new File(context.getFilesDir(), "avatar");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}

	// 头像文件名，每次相同
	public String createNewPhotoName() {
		return "head.jpg";
	}
}
