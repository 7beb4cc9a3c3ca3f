/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text. updateDelete re-checks this once at construction, after every text change and on every
 * focus change, and keeps the left, top and bottom drawables as they are. A finger lifted over the
 * icon area empties the field.
 */
package com.lannoria.justrun.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容且获得焦点时右侧显示清除图标，点图标清空内容
 */
public class EditTextWithDelete extends EditText {

	private Drawable mDelete;

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDelete = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		// setCompoundDrawables draws a drawable at its own bounds, so without this line the icon
		// would have no size.
		mDelete.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateDelete();
			}
		});
		updateDelete();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateDelete();
	}

	private void updateDelete() {
		Drawable[] d = getCompoundDrawables();
		// Both focus and a non-empty length are required. An unfocused field with text shows no
		// icon.
		boolean show = mDelete != null && isFocused() && length() > 0;
		setCompoundDrawables(d[0], d[1], show ? mDelete : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			// Clearing also fires afterTextChanged, which hides the icon again.
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
