/*
 * Decides on launch whether to show registration (first run only), skip straight to the main
 * screen (a login is still valid), or stay as the login form. The login button checks the phone
 * number and password, then sends a login request whose callback reports back through the shared
 * handler. Message 0 carries the login result: the uid and token are read from it, the token is
 * saved and a user-info request is sent to the same handler. Message 101 then reads the stored
 * user and routes either to community selection or to the main screen. Message 2 reports a network
 * failure.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseActivity;
import com.lannoria.justrun.callback.TaskUserInfoBack;
import com.lannoria.justrun.callback.TaskUserLoginBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText edt_login_username;//  用户账号（手机）
	private EditText edt_login_pwd;// 登录密码	
	private Button btn_register;// 注册
	private Button btn_login;// 登录
	private TextView tv_forget_psw;// 忘记密码
	private String phone = "";//登录账号
	private String psw="";//登录密码
	private User mUser;	
		
	/**
	 * Holds the most recent login result; the handler overwrites it with each message 0.
	 */
	private ActionValue<?> value=new ActionValue();
	
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 用户登录
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					ToastUtil.ToastView(LoginActivity.this,value.getStatusmsg());
					
					// The datasource element has no known type here, so it is serialized back to
					// JSON with Gson and re-parsed as a JSONObject to read its fields by name.
					String User_id = new Gson().toJson((Object) value.getDatasource().get(0));
					
					JSONObject UserID = null;
					String uid = null;
					String token = null;
					try {
						UserID = new JSONObject(User_id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Both fields are read in one try block; if either is missing the login stops
					// here.
					try {
						uid = UserID.getString("uid");
						token = UserID.getString("token");
					} catch (JSONException e1) {
						e1.printStackTrace();
						return;
					}
					
					//调用获取用户个人信息接口
					HttpUrlProvider.getIntance().getUserInfo(
							LoginActivity.this,
							new TaskUserInfoBack(handler),
							uid);
					
					
					//将token信息保存至Application
					MyApplication.getInstance().saveTokenInfo(token);
					
				}else {
					ToastUtil.ToastView(LoginActivity.this,
							value.getStatusmsg());
				}
				break;

			case 2:
				//网络连接失败，请重试
				
				ToastUtil.ToastView(LoginActivity.this, "网络连接失败，请重试");
				break;

			case 101:
				//获取用户个人信息网络请求成功
				
				mUser = MyApplication.getInstance().getUserInfo();
				if(mUser != null){
					// An empty community name means no community has been chosen yet, so the user
					// is sent to community selection with the uid in the bundle; this activity is
					// not finished, so going back returns to the login form.
					if(mUser.getCommunityName().isEmpty()){
					//未选择社区时跳转社区选择页
					Intent intent_login = new Intent(LoginActivity.this,
							BSSAllNeighborhood.class);
					Bundle bundle = new Bundle();
					bundle.putString("uid", mUser.getUid());
					intent_login.putExtras(bundle);
					startActivity(intent_login);
					overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);

					}else{
					//将用户社区名保存至Application
					MyApplication.getInstance().saveShequInfo(mUser.getCommunityName());
					//跳转首页
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);
					// Finishing here keeps the login screen out of the back stack once the main
					// screen opens.
					finish();
					overridePendingTransition(R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				  }
				}

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before the views are bound, so the first-run and already-logged-in
		// redirects are issued first; finish() does not stop the rest of onCreate.
		setContentView(R.layout.activity_welcome_r);  
		
        initData();
		findViewById();
		initUI();
		setListener();
		
	} 
	
	@Override
	protected void initData() {
		//获取用户首次启动状态，首次进入app时显示注册界面；否则，用户登录状态有效时显示首页，否则显示登录界面。
		boolean isFirst= Utils.getBooleanData(getApplicationContext(), "isFirst", true);
		// A missing flag counts as a first run, and it is stored as false right after registration
		// opens, so registration is shown automatically only once.
		if (isFirst) {
			startActivity(new Intent(this, RegisterActivity.class));
			Utils.saveBooleanData(getApplicationContext(), "isFirst", false);
		}else{
			//判断用户登录状态，状态有效跳转首页；否则跳登录页面
			if (MyApplication.getInstance().isUserLogin()) {
				mUser = MyApplication.getInstance().getUserInfo();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
	   }	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics SDK can track how long this screen is
		// in view.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void findViewById() {

		edt_login_username = (EditText) this.findViewById(R.id.edt_login_username);
		edt_login_pwd = (EditText) this.findViewById(R.id.edt_login_pwd);
		btn_login = (Button) this.findViewById(R.id.btn_login);		
		tv_forget_psw = (TextView) this.findViewById(R.id.tv_forget_psw);
		btn_register = (Button) findViewById(R.id.btn_register);
	
	}

	@Override
	protected void initUI() {
	}

	@Override
	protected void setListener() {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_forget_psw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_forget_psw:
			Intent intent_forgetpsd=new Intent(LoginActivity.this,ForgetPsdActivity.class);
			startActivity(intent_forgetpsd);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_register:
			Intent intent_re = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent_re);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_login:
			login();
			break;
			
		
	 }
		
  }
	/**
	 * Checks run in order (empty phone, phone format through Utils.isMobileNO, empty password),
	 * and only the first failure is shown. If all pass, the request sends the phone, the password
	 * and Build.MODEL as the device model.
	 */
	private void login(){	
		//获取手机号
		phone = edt_login_username.getText().toString().trim();
		//获取密码
		   psw = edt_login_pwd.getText().toString().trim();
		   
		//检验手机号码
		if (phone.equals("")||phone==null) {
		         ToastUtil.ToastView(this, "请输入手机号！");
				 return;
			}
			
		else if (!Utils.isMobileNO(phone)) {
			Toast.makeText(this, "抱歉,请输入正确的手机号码", 500).show();
			return;
			 }
				
	    else if (psw.equals("")||psw==null) {
		        
		        ToastUtil.ToastView(this, "请输入登录密码！"); 
		        return;
				
		}else {
			
			//调用登录接口
			HttpUrlProvider.getIntance().getUserLogin(this,
					new TaskUserLoginBack(handler),
					phone,psw,Build.MODEL);
 
	          }
	    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
