/*
 * Shows a fixed list of four runner levels in a ListView, with a footer view below the list and a
 * back button in the top bar. onCreate sets the layout and then calls initData, findViewById,
 * initUI and setListener in that order. The level list must be filled before initUI hands it to
 * SportLevelListViewAdapter, and the views must be looked up before initUI and setListener use
 * them. The back button is the only click target; it closes the screen with a horizontal slide.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.Level;
import com.lannoria.justrun.ui.adapter.SportLevelListViewAdapter;

import java.util.ArrayList;

public class UserLevelActivity extends Base2Activity implements View.OnClickListener {
	/**
	 * 返回键
	 */
	private ImageButton btn_top_left;
	/**
	 * 标题
	 */
	private TextView tv_top_title;

	private Level mLevel;
	/** 等级列表 */
	private ListView pulllv_posts;
	private ArrayList<Level> bbspost = new ArrayList<Level>();
	private com.lannoria.justrun.ui.adapter.SportLevelListViewAdapter adapter;
	private String user_id;
	private View FooterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list3);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {

		// getStringExtra returns null when the starting intent carried no "user_id" extra.
		user_id = getIntent().getStringExtra("user_id");
		
		// Builds the four tiers in ascending order, indices 0 to 3. Each pass creates a fresh
		// Level, so the list holds four distinct objects while the shared mLevel field ends up
		// pointing at the last one.
		for (int i = 0; i < 4; i++) {
			mLevel = new Level();
			if (i == 0) {
				mLevel.setLevelname("初级跑者");
				mLevel.setLeveltitle("累计跑步里程达到 50 公里");
				mLevel.setLeveldescription("完成半程马拉松的记录\n或累计达到 5 次10公里跑记录");
			}
			if (i == 1) {
				mLevel.setLevelname("中级跑者");
				mLevel.setLeveltitle("累计跑步里程达到 500 公里");
				mLevel.setLeveldescription("2 小时 内完成半程马拉松的记录\n或累计达到 5 次半程马拉松记录\n且至少一次能在 2小时30 以内完成");
			}
			if (i == 2) {
				mLevel.setLevelname("高级跑者");
				mLevel.setLeveltitle("累计跑步里程达到 1000 公里");
				mLevel.setLeveldescription("4 小时 内完成全程马拉松的记录\n或累计达到 4 次全程马拉松记录\n且至少一次能在 5小时内完成");
			}
			if (i == 3) {
				mLevel.setLevelname("顶级跑者");
				mLevel.setLeveltitle("累计跑步里程达到 1000 公里");
				mLevel.setLeveldescription("3 小时 30 分内完成全程马拉松的记录\n或累计达到 10 次全程马拉松记录\n且至少一次能在 4 小时内完成");
			}
			bbspost.add(mLevel);
		}
	}

	@Override
	protected void findViewById() {
		// Top标题栏
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		pulllv_posts = (ListView) findViewById(R.id.pulllv_posts);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("我的等级");
		adapter = new SportLevelListViewAdapter(UserLevelActivity.this, bbspost);
		// The null check keeps the footer from being added twice if initUI runs again. The footer
		// is added before setAdapter because older ListView versions reject addFooterView once an
		// adapter is set.
		if (FooterView == null) {
			FooterView = LayoutInflater.from(UserLevelActivity.this).inflate(R.layout.item_level_detail_end, null);
			pulllv_posts.addFooterView(FooterView);
		}
		pulllv_posts.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	/**
	 * ************************************** 重载函数 *
	 * *****************************************
	 */

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** ********************************** 点击事件 * ************************************ */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			// Called right after finish so this slide replaces the default exit animation.
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;

		default:
			break;
		}
	}

}
