/*
 * Saves bitmaps as JPEG files at quality 90 into a fixed folder on external storage. The folder is
 * created first if it is absent.
 */
package com.lannoria.justrun.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	// 压缩后图片的目录
	public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/justrun/formats/";

	// 以 JPEG 保存为 SDPATH + name
	public static void saveBitmap(Bitmap bm, String name) {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// A file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(new File(SDPATH, name));
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				// Closing sits in finally, so the stream is closed even when compress or flush
				// throws.
				out.close();
			}
		} catch (IOException e) {
			// Write errors are only printed; the caller gets no signal that the file is missing.
			e.printStackTrace();
		}
	}
}
