/*
 * Gives a bitmap a rough, smeared look by copying each interior pixel from a random 0 to 3 pixels
 * diagonally down-right into a new RGB_565 bitmap.
 */
package com.lannoria.justrun.util;

import android.graphics.Bitmap;

import java.util.Random;

public class OilFilter {
	public static Bitmap changeToOil(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] dst = new int[width * height];
		bitmap.getPixels(dst, 0, width, 0, 0, width, height);
		Random random = new Random();
		int iModel = 4;
		int iPos;
		int color;
		int pos;
		// Starting at width-4 and height-4 keeps the offset inside the array; the two left and top
		// and three right and bottom edge rows keep their colour.
		for (int i = width - iModel; i > 1; i--) {
			for (int j = height - iModel; j > 1; j--) {
				iPos = random.nextInt(100000000) % iModel;
				pos = (j + iPos) * width + (i + iPos);
				color = dst[pos];
				pos = j * width + i;
				dst[pos] = color;
			}
		}
		Bitmap returnBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		returnBitmap.setPixels(dst, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
}
