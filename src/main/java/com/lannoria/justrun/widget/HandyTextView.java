/*
 * A TextView that only passes its context and attributes up, adding no behaviour.
 */
package com.lannoria.justrun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 布局中使用的普通文字控件
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
