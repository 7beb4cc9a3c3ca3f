/*
 * Restyles a range of a TextView's current text as a blue underlined link. It wraps the text in a
 * SpannableString with colour and underline spans and attaches no click handler.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class TextUtils {

	// 把 start 到 end 之间的文字显示为链接样式(蓝色带下划线)；点击由所在的行处理
	public static void addHyperlinks(TextView textView, int start, int end, Context context) {
		CharSequence text = textView.getText();
		// An empty or reversed range, or one past the text's end, leaves the view unchanged. For
		// example, start 2 and end 2 does nothing.
		if (text == null || start >= end || end > text.length()) {
			return;
		}
		SpannableString ss = new SpannableString(text);
		// With exclusive-exclusive spans, text inserted at either edge of the range is not styled.
		ss.setSpan(new ForegroundColorSpan(0xFF2A8BF2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}
}
