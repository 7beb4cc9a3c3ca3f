/*
 * Shows a local image file whose path arrives in the extra "tag_image_path". The file is decoded
 * in full with BitmapFactory and set on the preview ImageView. Only the back button is wired, and
 * it closes the screen without the slide animation.
 */
package com.lannoria.justrun.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;

/**
 * 预览 CropActivity 做好的跑步照片(extra "tag_image_path")。
 */
public class PreViewActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private ImageView iv_preview;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_view);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		path = getIntent().getStringExtra("tag_image_path");
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		iv_preview = (ImageView) findViewById(R.id.iv_preview);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("预览");
		// decodeFile returns null when the file cannot be read or decoded. setImageBitmap(null)
		// then leaves the preview empty.
		iv_preview.setImageBitmap(BitmapFactory.decodeFile(path));
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_top_left) {
			finish();
		}
	}
}
