/*
 * Loads up to 100 rows in one request on each onResume and shows them through the adapter that
 * newAdapter builds. handler turns each reply into the list, the empty view or the network-error
 * view. Subclasses override load and newAdapter and use tv_title and handler to show a different
 * list in this same screen.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateMessageListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskAuthListBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 认证管理：发给我（站长、管理员）审核的小区认证申请，点一条进入 AuthInfoActivity 审核；
 * RenZhengActivity 换掉请求和适配器，用来选审核的管理员
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class RenZhengMessageNotice extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	// Protected so a subclass can set its own title.
	protected TextView tv_title;
	private ListView lv_renzheng;
	private LinearLayout llyt_network_error, llyt_null_post;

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
		lv_renzheng = (ListView) findViewById(R.id.lv_renzheng);
		llyt_network_error = (LinearLayout) findViewById(R.id.llyt_network_error);
		llyt_null_post = (LinearLayout) findViewById(R.id.llyt_plate_null_post);
	}

	@Override
	protected void initUI() {
		tv_title.setText("认证管理");
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		llyt_network_error.setOnClickListener(this);
	}

	// Reloaded on every return, so an application just handled in AuthInfoActivity shows its new state.
	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	protected void load() {
		// Always page 1 with 100 rows; there is no paging.
		HttpUrlProvider.getIntance().getMessageNotice(this, new TaskAuthListBack(handler),
				MyApplication.getInstance().getUserInfo().getUid(), 1, 100);
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6006:
			case 6001: // RenZhengActivity 的管理员
				ActionValue value = (ActionValue) msg.obj;
				// Any reply hides the error view. A failed status only shows its message and keeps
				// the list already shown.
				llyt_network_error.setVisibility(View.GONE);
				if (value != null && value.isStatus()) {
					// A new adapter is set for each reply, so a reload replaces all the rows.
					lv_renzheng.setAdapter(newAdapter(value.getDatasource()));
					llyt_null_post.setVisibility(value.getDatasource().isEmpty() ? View.VISIBLE : View.GONE);
				} else if (value != null) {
					ToastUtil.ToastView(RenZhengMessageNotice.this, value.getStatusmsg());
				}
				break;
			case 2:
				// Code 2 shows the retry view over whatever list is already there; tapping it
				// calls load again.
				llyt_network_error.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	// Hook for subclasses; by default the rows are shown with PlateMessageListViewAdapter.
	protected BaseAdapter newAdapter(ArrayList rows) {
		return new PlateMessageListViewAdapter(this, rows);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_network_error:
			// A retry repeats the same request that load makes on resume.
			load();
			break;
		case R.id.img_back:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
