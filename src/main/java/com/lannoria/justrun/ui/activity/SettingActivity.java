/*
 * Settings screen that switches push notifications through PushAgent and stores the choice. It
 * also shows and clears the HTTP and image caches, opens FirstGpsActivity, and logs the user out.
 * Clearing runs mRunnable on a new thread, which sends a message tagged with ClearAppCache in arg1
 * to mHandler. mHandler is created with the activity on the main thread, so its handleMessage can
 * safely update the size label and show a toast. Both clearing and logout first ask for
 * confirmation in a MaterialDialog.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.AppManager;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.switchbutton.SwitchButton;
import com.lannoria.justrun.util.CacheUtil;
import com.lannoria.justrun.widget.MaterialDialog;

/** 
 * 设置
 */
public class SettingActivity extends Base2Activity implements View.OnClickListener {
	private TextView tv_top_title;
	private ImageButton btn_top_left;
	private TextView btn_setting_push_r;
	private TextView btn_setting_lab;
	private TextView btn_setting_logout_r;
	private TextView tv_setting_clear_data;
	private RelativeLayout layout_setting_clear;
	private SwitchButton switch_status;
	private PushAgent mPushAgent;

	private MaterialDialog mMaterialDialog2;
	private MaterialDialog mMaterialDialog3;

	/**
	 * Tag carried in the message's arg1, not in what, to mark the cache-cleared notice.
	 */
	private static final int ClearAppCache = 100;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Switches on arg1 to match how mRunnable tags its message; any other arg1 value is
			// ignored.
			switch (msg.arg1) {
			case ClearAppCache:
				// Reads the size again after clearing, so the label shows what is left rather than
				// the old figure.
				tv_setting_clear_data.setText(CacheUtil.getHttpCacheSize(SettingActivity.this));
				Toast.makeText(SettingActivity.this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 在子线程中清除缓存，完成后通知mHandler
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs off the main thread. It clears the app cache, then ImageLoader's disk and
			// memory caches, and only then signals mHandler, so the label is recomputed after all
			// three are done.
			CacheUtil.clearAppCache(getApplicationContext());
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			Message msg = new Message();
			msg.arg1 = ClearAppCache;
			mHandler.sendMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained before the layout is set so that the switch listener can call enable and
		// disable on it.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setContentView(R.layout.setting_activity);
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
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		btn_setting_push_r = (TextView) findViewById(R.id.btn_setting_push_r);
		btn_setting_lab = (TextView) findViewById(R.id.btn_setting_lab);
		btn_setting_logout_r = (TextView) findViewById(R.id.btn_setting_logout_r);
		tv_setting_clear_data = (TextView) findViewById(R.id.tv_setting_clear_data);
		layout_setting_clear = (RelativeLayout) findViewById(R.id.layout_setting_clear);
		switch_status = (SwitchButton) findViewById(R.id.switch_status);
		// The stored flag is applied here, before setListener attaches the change listener, so
		// restoring the state does not call enable or disable again.
		if (MyApplication.getInstance().getSpUtil().getPushFlag()) {
			switch_status.setChecked(true);
		} else {
			switch_status.setChecked(false);
		}
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("设置");
		tv_setting_clear_data.setText(CacheUtil.getHttpCacheSize(getApplicationContext()));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_setting_push_r.setOnClickListener(this);
		btn_setting_lab.setOnClickListener(this);
		btn_setting_logout_r.setOnClickListener(this);
		layout_setting_clear.setOnClickListener(this);

		switch_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Updates the push service and the stored flag together, so the switch starts in
				// the same state the next time the screen opens.
				if (isChecked) {
					mPushAgent.enable();
					MyApplication.getInstance().getSpUtil().setPushFlag(true);
				} else {
					mPushAgent.disable();
					MyApplication.getInstance().getSpUtil().setPushFlag(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			// Closes settings without the slide animation used by the other transitions.
			finish();
			break;
		case R.id.btn_setting_lab:
			Intent intent = new Intent(SettingActivity.this, FirstGpsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_setting_clear:

			// A new dialog is built on every tap. The field keeps it so that the button callbacks
			// can dismiss it.
			mMaterialDialog2 = new MaterialDialog(this);
			if (mMaterialDialog2 != null) {
				mMaterialDialog2.setTitle(getString(R.string.dialog_call_huancun_title))
						.setMessage(getString(R.string.dialog_call_huancun_message)).setPositiveButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each confirmation starts a fresh thread. The dialog closes at
								// once without waiting for the clearing, and the toast arrives
								// later through mHandler.
								new Thread(mRunnable).start();
								mMaterialDialog2.dismiss();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mMaterialDialog2.dismiss();
							}
						}).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {

							}

						}).show();
			}
			break;

		case R.id.btn_setting_logout_r:
			mMaterialDialog3 = new MaterialDialog(this);
			if (mMaterialDialog3 != null) {
				mMaterialDialog3.setTitle(getString(R.string.exit_app_title)).setMessage(getString(R.string.exit_app)).setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stored user data is removed before the login screen starts.
						mMaterialDialog3.dismiss();
						// 清理用户信息
						MyApplication.getInstance().deleteUserInfo();
						Intent intent_exit = new Intent(SettingActivity.this, LoginActivity.class);
						startActivity(intent_exit);
						// The login screen is started first. Then this screen and the activities
						// tracked by AppManager are finished, and its count is set to 0.
						finish();
						// 清空被压入的activity
						AppManager.getAppManager().finishAllActivity();
						AppManager.getAppManager().count = 0;
						// 动画
						overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMaterialDialog3.dismiss();
					}
				}).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

					}

				}).show();
			}
			break;
		default:
			break;
		}

	}

}
