/*
 * Builds a pulse centred on the view: it grows from normal size to scaleXY and, through one
 * reversed repeat, shrinks back. The whole animation lasts twice durationMillis.
 */
package com.lannoria.justrun.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class KJAnimations {

	// 从原大小放大到 scaleXY 倍再还原
	public static Animation getScaleAnimation(float scaleXY, long durationMillis) {
		ScaleAnimation scale = new ScaleAnimation(1.0f, scaleXY, 1.0f, scaleXY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(durationMillis);
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		return scale;
	}
}
