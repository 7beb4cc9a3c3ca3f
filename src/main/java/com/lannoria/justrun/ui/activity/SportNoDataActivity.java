/*
 * Shows a static 我的跑团 page with only a title and a back button. No data is loaded and nothing is
 * read from the intent.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;

/**
 * "My crew" for a user who belongs to no crew: says so.
 */
public class SportNoDataActivity extends Base2Activity implements View.OnClickListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated first, because findViewById can only find views that
		// setContentView created.
		setContentView(R.layout.activity_nodata);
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
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("我的跑团");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			// The back button closes the screen with the slide-out animation pair used by the
			// other screens.
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
