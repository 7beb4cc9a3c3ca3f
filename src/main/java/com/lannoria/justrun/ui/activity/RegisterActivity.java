/*
 * First registration step: collects a phone number, an SMS verification code and a password, and
 * forwards phone and password to RegisterActivity's next screen, RegisterForwardActivity. Tapping
 * the code button sends the phone number to the server. The reply reaches handler, which stores
 * the returned veryfycode and starts a 60-second TimeThread that drives the button label through
 * timeHandler. The next button checks every field locally, including whether the typed code
 * matches the stored one, before moving on. The countdown thread is stopped when the user backs
 * out or the activity is destroyed.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskCodeBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.TimeThread;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍：注册界面
 */
public class RegisterActivity extends Base2Activity implements View.OnClickListener {
	private Button btn_next,btn_get_code;
	private ImageButton btn_top_left ;
	private TextView tv_top_title ;
	private EditText edt_signup_phone,edt_signup_code,edt_set_psw;
	private String phone,psd,yzm ;
	private TimeThread timeThread;
	/**
	 * Code returned by the last successful getCode reply; it is compared as text against what the
	 * user typed.
	 */
	private int veryfycode ;
	/**
	 * Needed because veryfycode defaults to 0, so without it typing "0" before any code arrives
	 * would pass the check.
	 */
	private boolean codeReceived ;
	private ActionValue<?> value = new ActionValue<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_new_r);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void findViewById() {
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		edt_signup_phone = (EditText) findViewById(R.id.edt_signup_phone);
		edt_signup_code = (EditText) findViewById(R.id.edt_signup_code);
		edt_set_psw = (EditText) findViewById(R.id.edt_set_psw);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("注册");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Spaces are removed before trimming, so input such as "12 34" becomes "1234".
			phone = edt_signup_phone.getText().toString().replace(" ", "").trim();
			psd = edt_set_psw.getText().toString().replace(" ", "").trim() ;
			yzm = edt_signup_code.getText().toString().replace(" ", "").trim() ;
			// Checks run in order and the first failure shows a toast and breaks out of the
			// switch, so the next screen only opens when all pass.
			if (null==phone || phone.equals("")) {
				Toast.makeText(this, "请输入手机号码", 500).show();
				break;
			}else if (!Utils.isMobileNO(phone)){
				Toast.makeText(this, "抱歉,请输入正确的手机号码", 500).show();
				break;
			}else if (null==yzm || yzm.equals("")) {
				Toast.makeText(this, "请输入验证码", 500).show();
				break;
			}else if (!codeReceived || !yzm.equals(String.valueOf(veryfycode))) {
				Toast.makeText(this, "请输入有效验证码", 500).show();
				break;
			}else if (null==psd || psd.equals("")) {
				Toast.makeText(this, "请输入密码", 500).show();
				break;
			}else if (psd.length() < 6) {
				Toast.makeText(this, "请输入6位以上密码", 500).show();
				break;
			}
			Intent intent_register = new Intent(RegisterActivity.this,
					RegisterForwardActivity.class);
			Bundle bundle = new Bundle();
			// Phone and password travel as Serializable extras under the keys "phone" and
			// "password".
			bundle.putSerializable("phone", phone);
			bundle.putSerializable("password", psd);
			intent_register.putExtras(bundle);
			startActivity(intent_register);
			this.overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_top_left:
			if (null != timeThread) {
				timeThread.setThreadState(false);//为了防止界面销毁后Handler还接收消息
			}
			finish();
			this.overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.btn_get_code:
			getCode();
			break;
		}
	}
	
	private void getCode(){
		phone = edt_signup_phone.getText().toString().replace(" ", "").trim();
		if (null==phone || phone.equals("")) {
			Toast.makeText(this, "请输入手机号码", 500).show();
		}else if (!Utils.isMobileNO(phone)){
			Toast.makeText(this, "抱歉,请输入正确的手机号码", 500).show();
		}else {
			// Sends the phone number with the fixed argument "0"; the reply arrives at handler as
			// message 9000 or 2.
			HttpUrlProvider.getIntance().getCode(RegisterActivity.this, new TaskCodeBack(handler), phone, "0");
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9000 :
				value = (ActionValue<?>) msg.obj;
				if (value!=null&&value.isStatus()) {
					ToastUtil.ToastView(RegisterActivity.this, value.getStatusmsg());
					// Starts or restarts the countdown once the server confirms a code was sent.
					timeDes(60);
					// The first datasource item is turned into JSON text with Gson and reparsed as
					// a JSONObject, so veryfycode can be read whatever type the item was parsed
					// into.
					String code = new Gson().toJson(value.getDatasource().get(0));
					JSONObject Code = null ;
					try {
						Code = new JSONObject(code);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						veryfycode = Code.getInt("veryfycode");
						// Set only after getInt succeeds, so a reply without a readable veryfycode
						// leaves the next button rejecting every code.
						codeReceived = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					ToastUtil.ToastView(RegisterActivity.this, value.getStatusmsg());
				}
				break;
			case 2:
				ToastUtil.ToastView(RegisterActivity.this, "网络连接失败，请重试");
				break;
			}
		}
	};
	
	private Handler timeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String str;
			// Pads single digits to two, so a value of 5 shows as "05秒".
			if (msg.what<10) {
				str = "0"+msg.what ;
			}else {
				str = msg.what+"";
			}
			// Only the value 60 re-enables the button and restores its label; every other value
			// keeps it disabled and shows the seconds left.
			if (str.equals("60")) {
				btn_get_code.setEnabled(true);
				btn_get_code.setText("获取短信验证");
			}else {
				btn_get_code.setEnabled(false);
				btn_get_code.setText(str+"秒");
			}	
			
		};
	};
	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity goes away so no more ticks are delivered to
		// timeHandler.
		if (null != timeThread) {
			timeThread.setThreadState(false);
		}
		super.onDestroy();
	}

	private void timeDes(int time){
		// When a countdown already exists it is stopped before a new one starts, so only one
		// thread posts to timeHandler.
		if (null == timeThread) {
			timeThread = new TimeThread(RegisterActivity.this, timeHandler, time);
			timeThread.start();
		}else {
			timeThread.setThreadState(false);
			timeThread = new TimeThread(RegisterActivity.this, timeHandler, time);
			timeThread.start();
		}
	}

}
