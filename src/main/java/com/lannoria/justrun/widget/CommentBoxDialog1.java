/*
 * The same comment box as CommentBoxDialog, except that send goes to the event reply request.
 * Validation, button state and result handling stay in the base class.
 */
package com.lannoria.justrun.widget;

import android.content.Context;

import com.lannoria.justrun.net.HttpTaskListener;
import com.lannoria.justrun.net.HttpUrlProvider;

/**
 * 活动的评论输入框：id 为活动 id
 */
public class CommentBoxDialog1 extends CommentBoxDialog {

	public CommentBoxDialog1(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void send(String content, HttpTaskListener back) {
		HttpUrlProvider.getIntance().getEventReplySend(getContext(), back, uid, id, content, String.valueOf(nid));
	}
}
