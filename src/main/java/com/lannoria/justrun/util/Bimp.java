/*
 * Keeps the pictures chosen on the publish screen in static lists shared between screens. Around
 * them it offers a size-bounded decode, a filter that drops uploaded names whose picture left drr,
 * and recycling of the decoded bitmaps.
 */
package com.lannoria.justrun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 发布界面选中的图片：drr 为图片路径，bmp 为已压缩的图片，max 为已处理的张数
 */
public class Bimp {

	public static int max = 0;
	public static ArrayList<String> drr = new ArrayList<String>();
	public static ArrayList<Bitmap> bmp = new ArrayList<Bitmap>();

	// 按比例缩小读取图片，长宽都不超过1000像素
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the width and height, so no pixel memory is spent on a
		// picture that may be far too large.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or non-image file leaves the bounds at zero or below, so it is reported as an
		// IOException rather than decoded.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("不能读取图片: " + path);
		}
		int sample = 1;
		// Halves until both sides fit in 1000 pixels. For example, 4000x3000 tries 1, then 2 (2000
		// is still too wide), then 4, giving about 1000x750.
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("不能读取图片: " + path);
		}
		return bitmap;
	}

	// 上传成功的名字（以“,”隔开，是“uid或手机号_原图文件名_yyyyMMdd_hhmmss.jpg”）中只留下原图文件名还在 drr 里的，预览里删掉的不再发布
	public static String keptUploads(String uploadfile) {
		String kept = "";
		// A null input is treated as empty; an empty string splits into one empty key, which
		// matches no pattern, so the result is "".
		for (String key : (uploadfile == null ? "" : uploadfile).split(",")) {
			for (String path : drr) {
				String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				// The key may have a directory part, then a prefix with no '/' or '_', then '_',
				// the quoted name, eight digits, '_', six digits and ".jpg". Pattern.quote keeps
				// dots in the name literal.
				if (key.matches("(.*/)?[^/_]*_" + Pattern.quote(name) + "_\\d{8}_\\d{6}\\.jpg")) {
					kept += key + ",";
					// Stop at the first matching path, so each key is added at most once; each
					// kept key ends with a comma.
					break;
				}
			}
		}
		return kept;
	}

	// 回收列表中的图片
	public static void recycleBmp() {
		for (Bitmap b : bmp) {
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
		// The list is emptied after recycling, so recycled bitmaps are not handed out again.
		bmp.clear();
	}
}
