/*
 * Lets the user pick the voice for run prompts and stores the choice immediately. initUI reads the
 * saved "soundsex" value, which defaults to 0 when absent, and showCheck marks the matching row. A
 * tap on either row calls save, which writes the new value and redraws the marks. Nothing is
 * returned to the caller.
 */
package com.lannoria.justrun.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.SharedPreferencesCompat;

/**
 * 语音类型：女声或男声，写入 "file_user_info" 的 "soundsex"(0 女声，1 男声)，RunSettingsActivity 返回时读取。
 */
public class RunSoundSettingActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private RelativeLayout layout_sound_female, layout_sound_male;
	private ImageView iv_sound_female, iv_sound_male;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runsoundsetting);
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
		layout_sound_female = (RelativeLayout) findViewById(R.id.layout_sound_female);
		layout_sound_male = (RelativeLayout) findViewById(R.id.layout_sound_male);
		iv_sound_female = (ImageView) findViewById(R.id.iv_sound_female);
		iv_sound_male = (ImageView) findViewById(R.id.iv_sound_male);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("语音类型");
		// 语音关闭(-1)时两项都不打勾
		showCheck(getSharedPreferences("file_user_info", MODE_MULTI_PROCESS).getInt("soundsex", 0));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		layout_sound_female.setOnClickListener(this);
		layout_sound_male.setOnClickListener(this);
	}

	private void showCheck(int soundsex) {
		// Each image gets the check drawable only for its own value. Resource 0 clears the
		// background, so any value other than 0 or 1 leaves both rows unmarked.
		iv_sound_female.setBackgroundResource(soundsex == 0 ? R.drawable.check : 0);
		iv_sound_male.setBackgroundResource(soundsex == 1 ? R.drawable.check : 0);
	}

	private void save(int soundsex) {
		// MODE_MULTI_PROCESS asks Android to reload the file if another process has changed it, so
		// this read and write use the same current data.
		SharedPreferences.Editor editor = getSharedPreferences("file_user_info", MODE_MULTI_PROCESS).edit();
		editor.putInt("soundsex", soundsex);
		SharedPreferencesCompat.apply(editor);
		// The marks are redrawn from the value just written, without reading the file back.
		showCheck(soundsex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Female maps to 0 and male maps to 1, the same mapping showCheck tests.
		case R.id.layout_sound_female:
			save(0);
			break;
		case R.id.layout_sound_male:
			save(1);
			break;
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
