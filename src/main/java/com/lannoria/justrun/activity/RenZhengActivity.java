package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateRenZhengListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskRenZhengListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSRenZheng;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择审核小区认证的站长、管理员：站长总是选中，管理员点一下选中或取消；
 * 确定后把名字（用“、”隔开）以 "handlersName"、把 uid（用“,”隔开）以 "handlers" 返回
 */
public class RenZhengActivity extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title, txt_right;
	private ListView lv_renzheng;
	private LinearLayout llyt_network_error, llyt_null_post;
	private ArrayList<BBSRenZheng> admins = new ArrayList<BBSRenZheng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzheng);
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
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);
		lv_renzheng = (ListView) findViewById(R.id.lv_renzheng);
		llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) findViewById(R.id.llyt_plate_null_post);
	}

	@Override
	protected void initUI() {
		tv_title.setText("选择管理员");
		txt_right.setText("确定");
		getAdmins();
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
		llyt_network_error.setOnClickListener(this);
	}

	// The adapter keeps one check state per row from its start, so the community's admins come in one page.
	private void getAdmins() {
		HttpUrlProvider.getIntance().getAllRenZheng(this, new TaskRenZhengListBack(handler),
				MyApplication.getInstance().getUserInfo().getUid(), 1, 100);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6001:
				ActionValue<BBSRenZheng> value = (ActionValue<BBSRenZheng>) msg.obj;
				llyt_network_error.setVisibility(View.GONE);
				if (value != null && value.isStatus()) {
					admins = value.getDatasource();
					lv_renzheng.setAdapter(new PlateRenZhengListViewAdapter(RenZhengActivity.this, admins));
					llyt_null_post.setVisibility(admins.isEmpty() ? View.VISIBLE : View.GONE);
				} else if (value != null) {
					ToastUtil.ToastView(RenZhengActivity.this, value.getStatusmsg());
				}
				break;
			case 2:
				llyt_network_error.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right:
			StringBuilder names = new StringBuilder();
			StringBuilder uids = new StringBuilder();
			for (int i = 0; i < admins.size(); i++) {
				BBSRenZheng admin = admins.get(i);
				// 站长总是选中（它的勾选状态不记在 isSelected 里）
				if (admin.getLevel() == 5 || Boolean.TRUE.equals(PlateRenZhengListViewAdapter.getIsSelected().get(i))) {
					names.append(names.length() > 0 ? "、" : "").append(admin.getName());
					uids.append(uids.length() > 0 ? "," : "").append(admin.getUid());
				}
			}
			if (uids.length() == 0) {
				ToastUtil.ToastView(this, "请选择管理员");
				break;
			}
			Intent data = new Intent();
			data.putExtra("handlersName", names.toString());
			data.putExtra("handlers", uids.toString());
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.llyt_network_error:
			getAdmins();
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}
}
