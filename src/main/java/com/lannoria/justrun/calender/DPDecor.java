package com.lannoria.justrun.calender;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the mark of the days listed in DPCManager.setDecorBG; the picker calls it for each such
 * day with that day's cell. It draws nothing until overridden.
 */
public class DPDecor {

	/**
	 * @param canvas the picker's canvas
	 * @param rect   the day's cell
	 * @param paint  a paint to draw with
	 */
	public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
	}
}
