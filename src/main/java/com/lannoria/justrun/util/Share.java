package com.lannoria.justrun.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares through Android's share chooser: a text, or a text with an image file.
 */
public class Share {

	/**
	 * title is the subject of the share, chooserTitle the title of the chooser; imgPath may be
	 * null for a text-only share.
	 */
	public static void startShare2(Activity activity, String title, String chooserTitle, String text, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		File img = imgPath == null ? null : new File(imgPath);
		if (img != null && img.isFile()) {
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	/** Shares a picture of the screen as it is now, with the text. */
	public static void screenShare(Activity activity, String title, String chooserTitle, String text) {
		String path = null;
		try {
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
			File file = new File(dir, "screen_share.png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			path = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		startShare2(activity, title, chooserTitle, text, path);
	}
}
