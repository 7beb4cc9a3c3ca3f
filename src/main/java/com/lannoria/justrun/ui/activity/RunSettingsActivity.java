/*
 * Shows the run settings screen: voice feedback on or off, voice type, map type, location mode,
 * countdown length and voice report distance. Each is shown as a label read from the
 * file_user_info preferences or from static Variables fields. onCreate reads the from extra first,
 * because findViewById uses it to show or hide the three map rows. onResume then refreshes every
 * label, so changes made in the child screens it opens appear when the user comes back. The voice
 * toggle writes soundsex straight to preferences, while the other rows open their own activities
 * with a slide transition.
 */
package com.lannoria.justrun.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.Variables;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.SharedPreferencesCompat;
import com.lannoria.justrun.widget.MaterialDialog;

public class RunSettingsActivity extends Base2Activity implements
		android.view.View.OnClickListener {

	private Button btn_voice_settings_back;
	private TextView tv_more_voice_type;
	/**
	 * 0 shows the map rows and 1 hides them; set once in initData from the intent extra.
	 */
	private int from;
	private RelativeLayout layout_voice_type_r, layout_voice_type_r1,
			layout_voice_type_r2, layout_count_down_r;
	private TextView tv_voice_feelback_content;
	private ImageButton btn_voice_feelback;
	/**
	 * True while voice feedback is off; flipped on each toggle tap and reset from the stored
	 * soundsex in onResume.
	 */
	private boolean select = true;
	private RelativeLayout layout_map_type_r, layout_map_type_r2,
			layout_map_type_r22;
	private TextView tv_map_type, tv_map_type22;
	private TextView tv_more_count_down;
	/**
	 * Kept in fields so each dialog's anonymous button listeners can reach the dialog to dismiss
	 * it.
	 */
	private MaterialDialog mMaterialDialog1, mMaterialDialog2;
	private TextView tv_more_voice_frequency;
	private RelativeLayout layout_voice_frequency_r;// 播报频率设置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or every lookup returns null.
		setContentView(R.layout.activity_run_settings);
		initData();
		// findViewById reads from to set the map rows' visibility, so initData has to run before
		// it.
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		String tmp = getIntent().getStringExtra("from");
		// The extra must be a decimal string; a missing or non-numeric value makes Integer.valueOf
		// throw NumberFormatException and creation fails.
		from = Integer.valueOf(tmp);
		Log.v("devlog", "from=" + from);
	}

	/**
	 * Defaults to 0 when the key is absent, so a user with no saved value starts with the female
	 * voice on.
	 */
	int soundsex = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// soundsex: 0 female voice, 1 male voice, anything else voice off
		soundsex = getSharedPreferences("file_user_info", MODE_MULTI_PROCESS)
				.getInt("soundsex", 0);
		// Any value other than 0 or 1, such as the -1 the toggle writes, counts as voice off.
		select = soundsex != 0 && soundsex != 1;
		if (soundsex == 0) {
			tv_more_voice_type.setText("标准女声");
			tv_voice_feelback_content.setText("打开");
			btn_voice_feelback.setBackgroundResource(R.drawable.icon_voice_setting_circle_blue_full);
		} else if (soundsex == 1) {
			tv_more_voice_type.setText("标准男声");
			tv_voice_feelback_content.setText("打开");
			btn_voice_feelback.setBackgroundResource(R.drawable.icon_voice_setting_circle_blue_full);

		} else {
			// The voice type label is not set on this path, so it keeps whatever text it already
			// had.
			tv_voice_feelback_content.setText("关闭");
			btn_voice_feelback.setBackgroundResource(R.drawable.icon_auto_stop_gray_full);

		}
		// Each setting is coded 1 to 3, e.g. runMapType 2 shows the satellite map label; any other
		// value leaves the label's current text.
		if (Variables.runMapType == 1) {
			tv_map_type.setText("普通地图");
		} else if (Variables.runMapType == 2) {
			tv_map_type.setText("卫星地图");
		} else if (Variables.runMapType == 3) {
			tv_map_type.setText("夜景地图");
		}
		if (Variables.runLocationType == 1) {
			tv_map_type22.setText("定位");
		} else if (Variables.runLocationType == 2) {
			tv_map_type22.setText("追随");

		} else if (Variables.runLocationType == 3) {
			tv_map_type22.setText("旋转");
		}
		if (Variables.runCountdownType == 1) {
			tv_more_count_down.setText("3 秒");
		} else if (Variables.runCountdownType == 2) {
			tv_more_count_down.setText("5 秒");

		} else if (Variables.runCountdownType == 3) {
			tv_more_count_down.setText("10 秒");
		}
		// The code is not the distance: runKmType 3 shows 5 km.
		if (Variables.runKmType == 1) {
			tv_more_voice_frequency.setText("1 公里");
		} else if (Variables.runKmType == 2) {
			tv_more_voice_frequency.setText("2 公里");
		} else if (Variables.runKmType == 3) {
			tv_more_voice_frequency.setText("5 公里");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void findViewById() {

		btn_voice_settings_back = (Button) this
				.findViewById(R.id.btn_voice_settings_back);
		btn_voice_feelback = (ImageButton) findViewById(R.id.btn_voice_feelback);
		layout_voice_type_r = (RelativeLayout) findViewById(R.id.layout_voice_type_r);
		layout_voice_type_r1 = (RelativeLayout) findViewById(R.id.layout_voice_type_r1);
		layout_voice_type_r2 = (RelativeLayout) findViewById(R.id.layout_voice_type_r2);
		layout_count_down_r = (RelativeLayout) findViewById(R.id.layout_count_down_r);
		tv_voice_feelback_content = (TextView) findViewById(R.id.tv_voice_feelback_content);
		tv_more_voice_type = (TextView) findViewById(R.id.tv_more_voice_type);
		layout_map_type_r = (RelativeLayout) findViewById(R.id.layout_map_type_r);
		layout_map_type_r2 = (RelativeLayout) findViewById(R.id.layout_map_type_r2);
		tv_map_type = (TextView) findViewById(R.id.tv_map_type);
		layout_map_type_r22 = (RelativeLayout) findViewById(R.id.layout_map_type_r22);
		tv_map_type22 = (TextView) findViewById(R.id.tv_map_type22);
		tv_more_count_down = (TextView) findViewById(R.id.tv_more_count_down);
		layout_voice_frequency_r = (RelativeLayout) findViewById(R.id.layout_voice_frequency_r);
		tv_more_voice_frequency = (TextView) findViewById(R.id.tv_more_voice_frequency);

		// A from other than 0 or 1 leaves the rows as the layout declares them.
		if (from == 0) {
			layout_map_type_r.setVisibility(View.VISIBLE);
			layout_map_type_r2.setVisibility(View.VISIBLE);
			layout_map_type_r22.setVisibility(View.VISIBLE);
		} else if (from == 1) {
			layout_map_type_r.setVisibility(View.GONE);
			layout_map_type_r2.setVisibility(View.GONE);
			layout_map_type_r22.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initUI() {
	}

	@Override
	protected void setListener() {
		// This activity is the listener for every row; onClick tells them apart by view id.
		btn_voice_settings_back.setOnClickListener(this);
		layout_voice_type_r.setOnClickListener(this);
		btn_voice_feelback.setOnClickListener(this);
		layout_voice_type_r1.setOnClickListener(this);
		layout_voice_type_r2.setOnClickListener(this);
		layout_map_type_r.setOnClickListener(this);
		layout_map_type_r2.setOnClickListener(this);
		layout_map_type_r22.setOnClickListener(this);
		layout_count_down_r.setOnClickListener(this);
		layout_voice_frequency_r.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_voice_feelback:

			// select (set in onResume from the stored soundsex) is true while the voice is off, so a
			// tap turns it on, and false while it is on, so a tap turns it off.
			if (select) {
				SharedPreferences sp = getSharedPreferences("file_user_info", MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = sp.edit();

				// Turning voice on restores the voice named by the type label: the female label
				// writes 0 and the male label writes 1. With any other label nothing is written,
				// though the screen still shows on.
				if (tv_more_voice_type.getText().equals("标准女声")) {

					editor.putInt("soundsex", 0);

				} else if (tv_more_voice_type.getText().equals("标准男声")) {
					editor.putInt("soundsex", 1);
				}
				SharedPreferencesCompat.apply(editor);
				tv_voice_feelback_content.setText("打开");
				btn_voice_feelback.setBackgroundResource(R.drawable.icon_voice_setting_circle_blue_full);
				select = false;

			} else {
				SharedPreferences sp = getSharedPreferences("file_user_info", MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = sp.edit();
				// -1 is outside 0 and 1, so the next onResume reads it as off.
				editor.putInt("soundsex", -1);
				SharedPreferencesCompat.apply(editor);
				tv_voice_feelback_content.setText("关闭");
				btn_voice_feelback.setBackgroundResource(R.drawable.icon_auto_stop_gray_full);
				select = true;

			}

			break;
		case R.id.layout_voice_type_r1:
			// This row and the next one only show a notice with the tips1 or tips2 text. Both
			// buttons just dismiss it and the dismiss listener does nothing, so no setting
			// changes.
			mMaterialDialog1 = new MaterialDialog(RunSettingsActivity.this);
			if (mMaterialDialog1 != null) {
				mMaterialDialog1
						.setTitle(getString(R.string.tips))
						.setMessage(getString(R.string.tips1))
						.setPositiveButton("确认",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog1.dismiss();

									}
								})
						.setNegativeButton("取消",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog1.dismiss();
									}
								})
						.setCanceledOnTouchOutside(false)
						.setOnDismissListener(
								new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(
											DialogInterface dialog) {
									}
								}).show();
			}
			break;
		case R.id.layout_voice_type_r2:
			mMaterialDialog2 = new MaterialDialog(RunSettingsActivity.this);
			if (mMaterialDialog2 != null) {
				mMaterialDialog2
						.setTitle(getString(R.string.tips))
						.setMessage(getString(R.string.tips2))
						.setPositiveButton("确认",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog2.dismiss();
									}
								})
						.setNegativeButton("取消",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog2.dismiss();
									}
								})
						.setCanceledOnTouchOutside(false)
						.setOnDismissListener(
								new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(
											DialogInterface dialog) {
									}
								}).show();
			}
			break;
		case R.id.layout_voice_frequency_r:
			// The report distance screen presumably changes Variables.runKmType, which onResume
			// shows again on return.
			Intent intent_frequency = new Intent(RunSettingsActivity.this,
					RunKmActivity.class);
			startActivity(intent_frequency);
			// Every child screen opens with the same horizontal slide pair.
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		case R.id.layout_voice_type_r:
			Intent intent = new Intent(RunSettingsActivity.this,
					RunSoundSettingActivity.class);
			// Sent as a string, the same form this activity's own initData parses for its from
			// extra.
			intent.putExtra("from", String.valueOf(1));
			startActivity(intent);
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		case R.id.layout_count_down_r:
			Intent intent_countdown = new Intent(RunSettingsActivity.this,
					RunCountdownActivity.class);
			startActivity(intent_countdown);
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);

			break;
		case R.id.layout_map_type_r:
			// Opens the map type screen; its choice is read back through Variables.runMapType in
			// onResume.
			Intent intent_map = new Intent(RunSettingsActivity.this,
					RunMapActivity.class);
			startActivity(intent_map);
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_map_type_r22:
			// Opens the location mode screen; its choice is read back through
			// Variables.runLocationType in onResume.
			Intent intent_location = new Intent(RunSettingsActivity.this,
					RunLoactionActivity.class);
			startActivity(intent_location);
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_map_type_r2:
			Intent intent_mapli = new Intent(RunSettingsActivity.this,
					OfflineMapActivity.class);
			startActivity(intent_mapli);
			overridePendingTransition(R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_voice_settings_back:
			// Nothing is saved here, because the voice toggle already wrote its value when it was
			// tapped.
			finish();
			break;

		default:
			break;
		}
	}
}
