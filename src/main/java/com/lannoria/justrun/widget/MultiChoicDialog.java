/*
 * Shows an AlertDialog whose checkboxes read from, and write into, the caller's own boolean array.
 * Each tap updates the array at once, so ticks made before Cancel stay. The item list is read only
 * in show, so it may still be null at construction.
 */
package com.lannoria.justrun.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 多选对话框：点“确定”后由调用者用 getSelectItem 取各项是否选中
 */
public class MultiChoicDialog {

	private Context mContext;
	private List<String> mItems;
	private String mTitle;
	private boolean[] mSelectItem;
	private DialogInterface.OnClickListener mOkListener;

	public MultiChoicDialog(Context context, List<String> items, boolean[] selectItem) {
		mContext = context;
		mItems = items;	// 此时可能还是 null，显示时才用
		mSelectItem = selectItem;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		mOkListener = listener;
	}

	public boolean[] getSelectItem() {
		return mSelectItem;
	}

	public void show() {
		// The list must be non-null by now and as long as mSelectItem, since the dialog ticks
		// boxes from the array by position.
		new AlertDialog.Builder(mContext).setTitle(mTitle)
				.setMultiChoiceItems(mItems.toArray(new String[mItems.size()]), mSelectItem, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// which is the tapped row's position, used as the index into the shared
						// array.
						mSelectItem[which] = isChecked;
					}
				}).setPositiveButton("确定", mOkListener).setNegativeButton("取消", null).show();
	}
}
