/*
 * Lets the user edit and send a group message to the recipients picked on the previous screen.
 * initData reads the comma-separated phone list, the counts and the event details from the intent.
 * initUI fills a summary line and a prefilled message template from them. Send checks that the
 * text is not empty, then makes the send request on a new thread with a callback that posts to
 * handlerMain. handlerMain shows the server's status message for reply 2004 or a network-error
 * toast for 2, and Umeng analytics is told of each resume and pause.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskMessageSendPostBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.HandyTextView;

public class GroupMessageActivity1 extends Base2Activity implements
		View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView et_content, tv_top_title;
	private HandyTextView tv_register_protocol;
	private EditTextWithDelete et_add_messge_content;// 短信内容
	private Button btn_send_message;// 发送短信
	private String receivers,checkNum, number,EventName, EventPhone, EventAddress, content, fileName,activityId;

	/**
	 * Holds the last send reply that handlerMain received.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljs_message_edit);
		this.initData();
		this.findViewById();
		this.initUI();
		this.setListener();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// These arrive as Strings; checkNum and number are decimal text, for example "4" and "10".
		receivers = intent.getStringExtra("handlers");
		checkNum = intent.getStringExtra("checkNum");
		number = intent.getStringExtra("number");
		EventName = getIntent().getExtras().getString("EventName");
		EventPhone = getIntent().getExtras().getString("EventPhone");
		EventAddress = getIntent().getExtras().getString("EventAddress");	
		fileName = getIntent().getExtras().getString("fileName");	
		activityId = getIntent().getExtras().getString("activityId");	

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The onResume and onPause calls to MobclickAgent are paired so Umeng can time each visit
		// to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) this.findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) this.findViewById(R.id.tv_top_title);
		et_content = (TextView) this.findViewById(R.id.et_content);
		tv_register_protocol = (HandyTextView) this.findViewById(R.id.textViewTermsX);
		et_add_messge_content = (EditTextWithDelete) this.findViewById(R.id.et_add_messge_content);
		btn_send_message = (Button) this.findViewById(R.id.btn_send_message);
	}
	@Override
	protected void initUI() {
		tv_top_title.setText("群发消息");
		// The counts are shown as received, for example "总报名10人，已选择4人"; the figure 3 is fixed
		// text.
		et_content.setText("本活动还剩3次免费群发机会。总报名"+number+"人，已选择"+checkNum+"人。");
		// Plain string concatenation, so any missing extra appears as the text "null" in the
		// template.
		et_add_messge_content.setText("您参与的由 "+EventName+" 发起的 "+fileName+" 活动就要开始啦!"+"\n活动地址  :"+EventAddress+"\n联系人电话  :"+EventPhone+"\n注意事项  :"+"\n");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_send_message.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			this.finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.btn_send_message:
			content = et_add_messge_content.getText().toString();
			// Only an empty text is rejected; whitespace alone passes.
			if (content.length() == 0) {
				ToastUtil.ToastView(GroupMessageActivity1.this, "群发信息不为空");
			} else {
			// The request starts off the main thread; any exception from the call is caught and
			// ignored, so no toast follows in that case.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpUrlProvider.getIntance().getMessageSend(GroupMessageActivity1.this,
								new TaskMessageSendPostBack(handlerMain), activityId,receivers,content);
					} catch (Exception e) {
					}

				}
			}).start();
			}
			break;
		}
	}
		/**
		 * Built on the main thread, so its toasts run on the UI thread even though the request
		 * came from a worker thread.
		 */
		@SuppressLint("HandlerLeak")
		private Handler handlerMain = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2004:
					value = (ActionValue<?>) msg.obj;
					if (value != null) {
						// Only a reply with a true status gives a toast, which shows the server's
						// own message.
						if(value != null&&value.isStatus() == true){
								ToastUtil.ToastView(GroupMessageActivity1.this,value.getStatusmsg());
						}
					} else {
						ToastUtil.ToastView(GroupMessageActivity1.this,value.getStatusmsg());
					}
					break;
				// Failure code posted by the callback; the user is told to check the network.
				case 2:
					ToastUtil.ToastView(GroupMessageActivity1.this,"网络错误，请检查网络");
					break;

				}
			}
		};
	}
