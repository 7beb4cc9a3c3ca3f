/*
 * The same comment box as CommentBoxDialog, except that send goes to the group reply request.
 * Validation, button state and result handling stay in the base class.
 */
package com.lannoria.justrun.widget;

import android.content.Context;

import com.lannoria.justrun.net.HttpTaskListener;
import com.lannoria.justrun.net.HttpUrlProvider;

/**
 * 群购的评论输入框：id 为群购 id
 */
public class CommentBoxDialog2 extends CommentBoxDialog {

	public CommentBoxDialog2(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void send(String content, HttpTaskListener back) {
		HttpUrlProvider.getIntance().getGroupReplySend(getContext(), back, uid, id, content, String.valueOf(nid));
	}
}
