/*
 * Lets a user reset a forgotten password by phone. getCode checks the phone number and requests an
 * SMS code from the server. The 9000 branch of handler takes a successful reply, stores the
 * returned code in veryfycode and starts a TimeThread with 60 through timeDes. forgetpsw validates
 * the phone, the new password and the entered code, compares that code with veryfycode locally,
 * and only then sends the reset request. A successful reset, branch 0, opens LoginActivity.
 * timeHandler redraws the code button, and the TimeThread is stopped on leaving or destroy.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskCodeBack;
import com.lannoria.justrun.callback.TaskForgetPswBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.TimeThread;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */

public class ForgetPsdActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private EditText edt_signup_phone; 	// 手机号码
	private EditText edt_signup_code;   //验证码
	private Button btn_get_code;
	private Button btn_next;
	private EditText edt_set_psw;
	/**
	 * At most one thread is referenced here at a time; timeDes, the back button and onDestroy all
	 * stop it through setThreadState(false).
	 */
	private TimeThread timeThread;
	private ActionValue<?> value = new ActionValue<Object>();
	/**
	 * Stays 0 until a code reply succeeds; forgetpsw compares the typed code with its decimal
	 * text, so a stored 4821 matches only "4821".
	 */
	private int veryfycode; //服务器返回的验证码

	@SuppressLint("HandlerLeak") //忘记密码时
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// On success the status message is shown, LoginActivity is opened and this screen
				// finishes; on failure only the message is shown.
				case 0: //获取忘记密码
					value = (ActionValue<?>) msg.obj;
					if (value != null && value.isStatus())
					{
						ToastUtil.ToastView(ForgetPsdActivity.this, value.getStatusmsg());
						Intent intent_login = new Intent(ForgetPsdActivity.this, LoginActivity.class);
						startActivity(intent_login);
						finish();
						overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
					} else {
						ToastUtil.ToastView(ForgetPsdActivity.this, value.getStatusmsg());
					}
					break;

				case 2://网络连接失败
					ToastUtil.ToastView(ForgetPsdActivity.this, "网络连接失败，请重试");
					break;
				case 9000:  //获取验证码
					value = (ActionValue<?>) msg.obj;
					if (value != null && value.isStatus())//请求成功
					{
						ToastUtil.ToastView(ForgetPsdActivity.this, value.getStatusmsg());
						// The countdown starts before the code is parsed, so the button is locked
						// even if parsing then fails.
						timeDes(60);
						// The first datasource element is turned into JSON with Gson and parsed
						// back, so its veryfycode field can be read as an int whatever the
						// element's runtime type.
						String code = new Gson().toJson(value.getDatasource().get(0));
						JSONObject Code = null;
						try {
							Code = new JSONObject(code);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							veryfycode = Code.getInt("veryfycode");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.v("yyy", "value.getMessage()=" + value.getStatusmsg());

					} else  //请求失败
					{
						ToastUtil.ToastView(ForgetPsdActivity.this, value.getStatusmsg());
					}
					break;
				default:
					break;
			}

		}
	};

	//獲取短信倒計時--线程
	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			String second = "";// 秒
			// A single digit is zero-padded: what 7 gives "07秒" with the button disabled, while
			// what 60 re-enables it and restores the original label.
			if (msg.what < 10) {
				second = "0" + msg.what;
			} else {
				second = String.valueOf(msg.what);

			}
			if (second.equals("60")) {
				btn_get_code.setEnabled(true);
				btn_get_code.setText("获取短信验证");
			} else {
				btn_get_code.setEnabled(false);
				btn_get_code.setText(second + "秒");
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psd);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics agent records this page's
		// visible time.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		edt_signup_phone = (EditText) findViewById(R.id.edt_signup_phone);
		edt_signup_code = (EditText) findViewById(R.id.edt_signup_code);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		edt_set_psw = (EditText) findViewById(R.id.edt_set_psw);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("忘记密码");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_code://获取短信验证
				getCode();
				break;
			case R.id.btn_next://确定找回
				forgetpsw();
				break;
			case R.id.btn_top_left:
				// Stops the countdown thread before leaving, so it no longer drives the button of
				// a closing screen.
				if (timeThread != null) {
					timeThread.setThreadState(false);
				}
				finish();
				overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
				break;
		}


	}

	private void getCode() {
		// All spaces are removed, not only the ends, so a number typed in spaced groups is checked
		// as one run of digits by Utils.isMobileNO.
		String phone1 = edt_signup_phone.getText().toString().replace(" ", "").trim();
		if (phone1 == null || phone1.equals("")) {
			Toast.makeText(ForgetPsdActivity.this, "请输入手机号码", 500).show();
		} else {
			if (!Utils.isMobileNO(phone1)) {
				Toast.makeText(ForgetPsdActivity.this, "抱歉,请输入正确的手机号码", 500).show();
			} else {
				HttpUrlProvider.getIntance().getCode(this, new TaskCodeBack(handler), phone1, "1");
			}
		}
	}

	private void forgetpsw() { //忘记密码
		String phone2 = edt_signup_phone.getText().toString().replace(" ", "").trim();
		String psd_1 = edt_set_psw.getText().toString().replace(" ", "").trim();
		String yzm = edt_signup_code.getText().toString().replace(" ", "").trim();
		// The checks run in order: phone present, phone valid, password present, password at least
		// 6 characters, code present, code equal to veryfycode. The first failure shows its toast
		// and stops; for example "abc12" is rejected while "abc123" passes.
		if (phone2 == null || phone2.equals("")) {
			Toast.makeText(ForgetPsdActivity.this, "请输入手机号码", 500).show();
		} else if (!Utils.isMobileNO(phone2)) {
			Toast.makeText(ForgetPsdActivity.this, "抱歉,请输入正确的手机号码", 500).show();
		} else if (psd_1 == null || psd_1.equals("")) {
			Toast.makeText(ForgetPsdActivity.this, "请输入密码", 500).show();
		} else if (psd_1.length() < 6) {
			Toast.makeText(ForgetPsdActivity.this, "请输入6位以上密码", 500).show();
		} else if (yzm == null || yzm.equals("")) {
			Toast.makeText(ForgetPsdActivity.this, "请输入验证码", 500).show();
		}
		else if (!yzm.equals(String.valueOf(veryfycode))) {
			Toast.makeText(ForgetPsdActivity.this, "请输入有效验证码", 500).show();
		} else {
			// Reached only when every local check passes; the server reply comes back to handler.
			HttpUrlProvider.getIntance().getForgetPsw(ForgetPsdActivity.this, new TaskForgetPswBack(handler), phone2,
					psd_1, yzm);
		}
	}

	//短信倒计时
	private void timeDes(int num) {
		// A running thread is told to stop before a new one replaces it, so a second code request
		// restarts the countdown instead of running two.
		if (timeThread == null) {
			timeThread = new TimeThread(this, timeHandler, num);
			timeThread.start();
		} else {
			timeThread.setThreadState(false);
			timeThread = new TimeThread(this, timeHandler, num);
			timeThread.start();

		}
	}

	@Override
	protected void onDestroy() {
		if (timeThread != null) {
			timeThread.setThreadState(false);
		}
		// Passing null drops every pending message and callback, so no queued tick updates
		// btn_get_code after the activity is gone.
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
