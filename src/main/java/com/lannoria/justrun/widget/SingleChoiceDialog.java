/*
 * Shows an AlertDialog with radio rows and keeps the last tapped position in mSelectItem. The
 * field starts at 0, so the first row is preselected on the first show. A tap is kept even when
 * the user cancels, and a later show starts from it.
 */
package com.lannoria.justrun.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 单选对话框：点“确定”后由调用者用 getSelectItem 取选中的下标
 */
public class SingleChoiceDialog {

	private Context mContext;
	private List<String> mItems;
	private String mTitle;
	private int mSelectItem;
	private DialogInterface.OnClickListener mOkListener;

	public SingleChoiceDialog(Context context, List<String> items) {
		mContext = context;
		mItems = items;	// 此时可能还是 null，显示时才用
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		mOkListener = listener;
	}

	public int getSelectItem() {
		return mSelectItem;
	}

	public void show() {
		new AlertDialog.Builder(mContext).setTitle(mTitle)
				.setSingleChoiceItems(mItems.toArray(new String[mItems.size()]), mSelectItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The index is stored on each tap, before the OK listener runs.
						mSelectItem = which;
					}
				}).setPositiveButton("确定", mOkListener).setNegativeButton("取消", null).show();
	}
}
