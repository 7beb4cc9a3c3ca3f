/*
 * Wraps each listener given to setPositiveButton or setNegativeButton, so that any button tap
 * dismisses the dialog after the caller's listener has run. builder returns the same object, so a
 * chain can begin with it.
 */
package com.lannoria.justrun.widget;

import android.content.Context;
import android.view.View;

/**
 * 与 MaterialDialog 相同的对话框，只是点了按钮后总会关闭
 */
public class IOSAlertDialog extends MaterialDialog {

	public IOSAlertDialog(Context context) {
		super(context);
	}

	public IOSAlertDialog builder() {
		return this;
	}

	@Override
	public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
		return super.setPositiveButton(text, closing(listener));
	}

	@Override
	public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
		return super.setNegativeButton(text, closing(listener));
	}

	private View.OnClickListener closing(final View.OnClickListener listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed, and the button then simply closes the dialog.
				if (listener != null)
					listener.onClick(v);
				dismiss();
			}
		};
	}
}
