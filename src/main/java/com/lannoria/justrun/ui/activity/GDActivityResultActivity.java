/*
 * Shows a fixed run-result screen titled 跑步结果 with no data of its own, and it reads no extras.
 * Both the back button and the confirm button close it.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;

/**
 * 上传后服务器判为无效(isValidData 为 0)的跑步结果。
 */
public class GDActivityResultActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private Button btn_result_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findViewById runs, because the views exist only after
		// setContentView.
		setContentView(R.layout.gps_result);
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
		btn_result_sure = (Button) findViewById(R.id.btn_result_sure);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("跑步结果");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_result_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The view id is not checked, so any view registered with this listener finishes the
		// screen. Here those views are the back and confirm buttons.
		finish();
		overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
	}
}
