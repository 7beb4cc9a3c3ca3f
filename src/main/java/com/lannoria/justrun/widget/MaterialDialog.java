/*
 * Wraps a plain Dialog built from one inflated layout, whose views are looked up once in the
 * constructor. Each setter writes into those views and returns this, so calls can be chained
 * before show. Button listeners are set as given, so a tap does not close the dialog unless the
 * listener calls dismiss.
 */
package com.lannoria.justrun.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;

/**
 * 标题、内容和两个按钮的对话框；各个设置方法可以连写，按钮的监听器自己决定是否关闭对话框
 */
public class MaterialDialog {

	private Dialog mDialog;
	private TextView mTitle;
	private TextView mMessage;
	private FrameLayout mContent;
	private Button mPositive;
	private Button mNegative;

	public MaterialDialog(Context context) {
		mDialog = new Dialog(context);
		// Window features must be requested before content is added, or Android throws, so this
		// line has to stay ahead of setContentView.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = LayoutInflater.from(context).inflate(R.layout.layout_materialdialog, null);
		mTitle = (TextView) root.findViewById(R.id.tv_materialdialog_title);
		mMessage = (TextView) root.findViewById(R.id.tv_materialdialog_message);
		mContent = (FrameLayout) root.findViewById(R.id.layout_materialdialog_content);
		mPositive = (Button) root.findViewById(R.id.btn_materialdialog_positive);
		mNegative = (Button) root.findViewById(R.id.btn_materialdialog_negative);
		mDialog.setContentView(root);
	}

	public MaterialDialog setTitle(CharSequence title) {
		mTitle.setText(title);
		// Setting a title also makes the title view visible.
		mTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public MaterialDialog setMessage(CharSequence message) {
		mMessage.setText(message);
		return this;
	}

	// 用自己的视图代替文字内容，标题和按钮保留
	public MaterialDialog setView(View view) {
		// Clearing the frame first means only the view from the latest call is shown.
		mContent.removeAllViews();
		mContent.addView(view);
		return this;
	}

	public MaterialDialog setContentView(View view) {
		return setView(view);
	}

	public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
		mPositive.setText(text);
		mPositive.setOnClickListener(listener);
		// A button becomes visible once it has been given text and a listener.
		mPositive.setVisibility(View.VISIBLE);
		return this;
	}

	public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
		mNegative.setText(text);
		mNegative.setOnClickListener(listener);
		mNegative.setVisibility(View.VISIBLE);
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mDialog.setOnDismissListener(listener);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
