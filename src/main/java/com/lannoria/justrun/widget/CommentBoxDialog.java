/*
 * A comment box that sits at the bottom of the window. The caller fills the public fields (id,
 * uid, nid, replayHint) and calls initData, which inflates the layout, wires the send button and
 * shows the dialog with the keyboard up. Send trims the text, refuses empty input and hands it to
 * the overridable send together with mSendBack. mSendBack reads the JSON answer and passes it to
 * result, which decides whether to close.
 */
package com.lannoria.justrun.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lannoria.justrun.R;
import com.lannoria.justrun.net.HttpTaskListener;
import com.lannoria.justrun.net.HttpUrlProvider;

import org.json.JSONObject;

/**
 * 帖子的评论输入框：id 为帖子 id，nid 为所回复的评论 id（0 为直接评论），发送成功后关闭并回调
 */
public class CommentBoxDialog extends Dialog {

	public String id;
	public String uid;
	public long nid;
	public long ruid;
	public String replayHint;

	private CommentListener mCommentListener;
	private EditText et_content;
	private Button btn_send;

	public interface CommentListener {
		void setCommentCallBack();
	}

	public CommentBoxDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setCommentListener(CommentListener listener) {
		mCommentListener = listener;
	}

	// 显示输入框
	public void initData() {
		// The views exist only after this call, so initData must run before anything touches
		// et_content or btn_send.
		setContentView(R.layout.dialog_comment_box_dialog);
		et_content = (EditText) findViewById(R.id.et_comment_box_content);
		btn_send = (Button) findViewById(R.id.btn_comment_box_send);
		if (replayHint != null && replayHint.length() > 0)
			et_content.setHint(replayHint);
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_content.getText().toString().trim();
				if (content.length() == 0) {
					Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The button stays disabled while the request is in flight, so repeated taps
				// cannot send twice. result re-enables it on every outcome.
				btn_send.setEnabled(false);
				send(content, mSendBack);
			}
		});
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		show();
	}

	// 按所评论的内容类型发送
	protected void send(String content, HttpTaskListener back) {
		// nid travels as its decimal text, for example 0 becomes "0" for a direct comment.
		HttpUrlProvider.getIntance().getPostReplySend(getContext(), back, uid, id, content, String.valueOf(nid));
	}

	private HttpTaskListener mSendBack = new HttpTaskListener() {
		@Override
		public void dataSucced(String data) {
			boolean ok = false;
			String msg = null;
			try {
				JSONObject json = new JSONObject(data);
				// A missing status, or JSON that fails to parse, leaves ok false, so the answer is
				// treated as a failure.
				ok = json.optBoolean("status");
				msg = json.optString("statusmsg", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			result(ok, msg);
		}

		@Override
		public void dataError(String error) {
			result(false, null);
		}
	};

	private void result(boolean ok, String msg) {
		btn_send.setEnabled(true);
		if (!ok) {
			// The server's statusmsg is shown when it is non-empty. Otherwise a generic retry
			// message appears and the dialog stays open for another try.
			Toast.makeText(getContext(), msg != null && msg.length() > 0 ? msg : "评论失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
		// The dialog is dismissed before the listener runs, so the callback sees it already
		// closed.
		dismiss();
		if (mCommentListener != null)
			mCommentListener.setCommentCallBack();
	}
}
