/*
 * Lists feature entries and opens the matching screen for a tapped row. titles and targets are
 * parallel arrays: the row at position n shows titles[n] and starts targets[n]. Every launch
 * carries the same full set of extras, whichever screen is opened.
 */
package com.lannoria.justrun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.activity.CommunityListActivity;
import com.lannoria.justrun.activity.EditTextActivity;
import com.lannoria.justrun.activity.InterestActivity;
import com.lannoria.justrun.activity.MessageCenterActivity;
import com.lannoria.justrun.activity.MusicListActivity;
import com.lannoria.justrun.activity.PostEventActivity;
import com.lannoria.justrun.activity.PostIdentificationActivity;
import com.lannoria.justrun.activity.PostPublishActivity;
import com.lannoria.justrun.activity.TitleEditTextActivity;
import com.lannoria.justrun.base.Base2Activity;

/**
 * "功能" hub of the more tab: one row per screen that has no other entry.
 */
public class FunctionActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private ListView lv_function;
	/**
	 * There are thirteen labels, one per row. An entry added here needs a class at the same index
	 * in targets.
	 */
	private String[] titles = { "背景音乐", "发表帖子", "发布活动", "我的消息", "小区认证", "兴趣爱好", "编辑标题", "编辑文字",
			"我评论的帖子", "我收藏的活动", "团购", "我的订单", "我的关注" };
	/**
	 * The last five rows all open CommunityListActivity and differ only in the "list" extra
	 * computed from the row position.
	 */
	private Class<?>[] targets = { MusicListActivity.class, PostPublishActivity.class, PostEventActivity.class,
			MessageCenterActivity.class, PostIdentificationActivity.class, InterestActivity.class,
			TitleEditTextActivity.class, EditTextActivity.class, CommunityListActivity.class, CommunityListActivity.class,
			CommunityListActivity.class, CommunityListActivity.class, CommunityListActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_activity);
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
		lv_function = (ListView) findViewById(R.id.lv_function);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("功能");
		// The adapter inflates R.layout.lv_item for each row and puts the title string into its
		// R.id.lvItemTextView.
		lv_function.setAdapter(new ArrayAdapter<String>(this, R.layout.lv_item, R.id.lvItemTextView, titles));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		lv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes targets directly, which holds only while both arrays keep the
				// same order.
				Intent intent = new Intent(FunctionActivity.this, targets[position]);
				// The extras the screens read: MusicList resultcode, music_url; PostPublish and PostEvent labelId
				// (7 跑步 is in both lists); Interest and TitleEditText resultcode, TitleEditText mimecontent, num;
				// CommunityList list (the rows from 我评论的帖子 on, in its order).
				intent.putExtra("resultcode", 0);
				intent.putExtra("music_url", "");
				// labelId is sent as the string "7", not as an int.
				intent.putExtra("labelId", "7");
				intent.putExtra("mimecontent", "");
				intent.putExtra("num", 20);
				// Subtracting 8 turns the row position into the CommunityList index: 我评论的帖子 at
				// position 8 sends 0 and 我的关注 at position 12 sends 4. Rows before position 8 send
				// negative values.
				intent.putExtra("list", position - 8);
				startActivity(intent);
				// The slide-in animation pair is applied right after startActivity, so it governs
				// the opening transition.
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
