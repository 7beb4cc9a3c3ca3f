/*
 * Reuses RenZhengMessageNotice's layout, handler and back and retry handling, and swaps in its own
 * title, request and adapter. load asks getAllRenZheng for up to 100 rows, and newAdapter keeps
 * those rows in admins. The 确定 click walks admins by index against the adapter's static selection
 * map and returns the joined names and uids with RESULT_OK.
 */
package com.lannoria.justrun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.PlateRenZhengListViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.callback.TaskRenZhengListBack;
import com.lannoria.justrun.model.BBSRenZheng;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择审核小区认证的站长、管理员：站长总是选中，管理员点一下选中或取消；
 * 确定后把名字（用“、”隔开）以 "handlersName"、把 uid（用“,”隔开）以 "handlers" 返回
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class RenZhengActivity extends RenZhengMessageNotice {
	private TextView txt_right;
	// Replaced by each reply's rows in newAdapter; row i here matches selection entry i in the
	// adapter.
	private ArrayList<BBSRenZheng> admins = new ArrayList<BBSRenZheng>();

	@Override
	protected void findViewById() {
		super.findViewById();
		txt_right = (TextView) findViewById(R.id.txt_right);
	}

	@Override
	protected void initUI() {
		// Replaces the base initUI, which only sets the title.
		tv_title.setText("选择管理员");
		txt_right.setText("确定");
	}

	@Override
	protected void setListener() {
		super.setListener();
		txt_right.setOnClickListener(this);
	}

	// The adapter keeps one check state per row from its start, so the community's admins come in one page.
	@Override
	protected void load() {
		HttpUrlProvider.getIntance().getAllRenZheng(this, new TaskRenZhengListBack(handler),
				MyApplication.getInstance().getUserInfo().getUid(), 1, 100);
	}

	@Override
	protected BaseAdapter newAdapter(ArrayList rows) {
		// Sharing the adapter's list is what lets onClick look up the selection map by row index.
		admins = rows;
		return new PlateRenZhengListViewAdapter(this, admins);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.txt_right) {
			super.onClick(v);
			return;
		}
		StringBuilder names = new StringBuilder();
		StringBuilder uids = new StringBuilder();
		for (int i = 0; i < admins.size(); i++) {
			BBSRenZheng admin = admins.get(i);
			// 站长总是选中（它的勾选状态不记在 isSelected 里）
			if (admin.getLevel() == 5 || Boolean.TRUE.equals(PlateRenZhengListViewAdapter.getIsSelected().get(i))) {
				// Separators go before every entry but the first, giving for example A、B and
				// 12,34.
				names.append(names.length() > 0 ? "、" : "").append(admin.getName());
				uids.append(uids.length() > 0 ? "," : "").append(admin.getUid());
			}
		}
		// With no selected row and no level-5 row, nothing is returned and the screen stays open.
		if (uids.length() == 0) {
			ToastUtil.ToastView(this, "请选择管理员");
			return;
		}
		Intent data = new Intent();
		data.putExtra("handlersName", names.toString());
		data.putExtra("handlers", uids.toString());
		setResult(RESULT_OK, data);
		finish();
	}
}
