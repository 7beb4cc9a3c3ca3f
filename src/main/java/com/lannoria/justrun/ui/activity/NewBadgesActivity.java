/*
 * Displays one badge described by the caller. initData copies the three extras into fields before
 * initUI uses them, so the setup order matters. The image loads through the shared
 * ImgUtils.imageLoader with the badge display options, and the title and description are set
 * directly. Either the back button or the OK button closes the screen.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.ImgUtils;

/**
 * 一枚勋章：extras "imageurl"、"title"、"description"。
 */
public class NewBadgesActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title, tv_badge_title, tv_badge_description;
	private ImageView iv_badge_big;
	private Button btn_badge_ok;
	private String imageurl, title, description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_badge_big);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		// A missing extra leaves the field null, because getStringExtra returns null rather than
		// throwing.
		imageurl = getIntent().getStringExtra("imageurl");
		title = getIntent().getStringExtra("title");
		description = getIntent().getStringExtra("description");
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		iv_badge_big = (ImageView) findViewById(R.id.iv_badge_big);
		tv_badge_title = (TextView) findViewById(R.id.tv_badge_title);
		tv_badge_description = (TextView) findViewById(R.id.tv_badge_description);
		btn_badge_ok = (Button) findViewById(R.id.btn_badge_ok);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("勋章");
		ImgUtils.imageLoader.displayImage(imageurl, iv_badge_big, ImgUtils.BadgeImageOptions);
		tv_badge_title.setText(title);
		tv_badge_description.setText(description);
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_badge_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Closing uses the default transition here, not the slide animation pair the other screens
		// apply.
		finish();
	}
}
