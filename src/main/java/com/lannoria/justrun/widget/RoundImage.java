/*
 * Clips the normal image drawing to a rectangle with 8dp corners that matches the view's current
 * size.
 */
package com.lannoria.justrun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四角为圆角的图片
 */
public class RoundImage extends ImageView {

	private Path mPath = new Path();
	private RectF mRect = new RectF();

	public RoundImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is 8dp in pixels, for example 16px at density 2. The path is rebuilt on each
		// draw, so it follows size changes.
		float radius = 8 * getResources().getDisplayMetrics().density;
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// The save and restore pair limits the clip to this image's own drawing.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
