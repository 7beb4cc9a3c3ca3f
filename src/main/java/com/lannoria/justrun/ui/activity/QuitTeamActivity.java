/*
 * Lets the user leave the current run group after confirming in a dialog. The confirm button sends
 * the delete-team request with the user's uid through HttpUrlProvider, and TaskJieAddTeamInfoBack
 * posts the answer to handler. handler shows the server message for what 308 and returns to
 * MainActivity on success. For what 2 it shows a network error toast.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskJieAddTeamInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.widget.MaterialDialog;

/**
 * 退出跑团: a member (identity 3) leaves the run group. The server knows the group from the uid.
 */
public class QuitTeamActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private Button btn_crew_setting_qiut;
	private MaterialDialog mMaterialDialog;

	// The exit answer has the same shape as the dissolve answer, so its callback (308) is reused.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 308:
				// msg.obj carries the parsed server answer: isStatus gives the outcome and
				// getStatusmsg gives the text shown in either branch.
				ActionValue<?> value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					ToastUtil.ToastView(QuitTeamActivity.this, value.getStatusmsg());
					// MainActivity is started before finish, so the user lands there rather than
					// on the screen that opened this one.
					startActivity(new Intent(QuitTeamActivity.this, MainActivity.class));
					finish();
				} else {
					ToastUtil.ToastView(QuitTeamActivity.this, value.getStatusmsg());
				}
				break;
			case 2:
				ToastUtil.ToastView(QuitTeamActivity.this, "网络连接错误，请重试");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_crew_setting);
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
		btn_crew_setting_qiut = (Button) findViewById(R.id.btn_crew_setting_qiut);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("跑团设置");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_crew_setting_qiut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.btn_crew_setting_qiut:
			// A new dialog is built on each tap and kept in mMaterialDialog, so the button
			// listeners can dismiss it.
			mMaterialDialog = new MaterialDialog(this);
			mMaterialDialog.setTitle(getString(R.string.tips)).setMessage("确定要退出跑团吗？")
					.setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog closes before the request is sent. The outcome arrives
							// later through handler, not here.
							mMaterialDialog.dismiss();
							HttpUrlProvider.getIntance().getDelTeamInfo(QuitTeamActivity.this,
									new TaskJieAddTeamInfoBack(handler), MyApplication.getInstance().getUserInfo().getUid());
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMaterialDialog.dismiss();
						}
					}).show();
			break;
		default:
			break;
		}
	}
}
