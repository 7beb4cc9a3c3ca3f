/*
 * Shows a GPS status screen with a title, a status line and a back button. onCreate runs the setup
 * steps in a fixed order: initData, then findViewById, then initUI, then setListener. The status
 * text is written only in onResume, so it is refreshed each time the screen returns to the front.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.GDUtil;

/**
 * GPS check from the settings: tips for a good fix and whether GPS is on now.
 */
public class FirstGpsActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private TextView tv_gps_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_gps);
		// Keep this order: initUI and setListener use the view fields that findViewById fills, so
		// calling them earlier would dereference null views.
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
		tv_gps_state = (TextView) findViewById(R.id.tv_gps_state);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("GPS检测");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on return, e.g. from the system location settings.
		tv_gps_state.setText(GDUtil.isGpsEnable(this) ? "GPS已开启" : "GPS未开启，请在系统设置中打开");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			// Calling overridePendingTransition right after finish makes the close use the
			// horizontal slide-out pair instead of the default transition.
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
