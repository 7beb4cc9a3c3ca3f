/*
 * Shows the fixed 认证说明 screen from activity_identication, titled in initUI, with a back button
 * that closes it.
 */
package com.lannoria.justrun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;

/**
 * 小区认证说明
 */
public class IdentificationActivity extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identication);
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
	}

	@Override
	protected void initUI() {
		tv_title.setText("认证说明");
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	/**
	 * The back button is the only view given this listener, so any click here closes the screen
	 * with the horizontal finish slide.
	 */
	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
	}
}
