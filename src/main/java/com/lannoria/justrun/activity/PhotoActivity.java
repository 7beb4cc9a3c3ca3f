/*
 * Shows the bitmap at index id in Bimp.bmp with a position/total title. 删除 removes that entry from
 * both Bimp.bmp and Bimp.drr, lowers Bimp.max and closes, while back closes with no change.
 */
package com.lannoria.justrun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.Bimp;

/**
 * 查看已选的一张图片（extra "ID" 是它在 Bimp 里的序号），可以把它从已选图片中删除
 */
public class PhotoActivity extends Base2Activity implements View.OnClickListener {
	private ImageView img_back, iv_photo;
	private TextView txt_title, txt_right;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_image);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		// A missing extra means index 0.
		id = getIntent().getIntExtra("ID", 0);
	}

	@Override
	protected void findViewById() {
		img_back = (ImageView) findViewById(R.id.img_back);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
	}

	@Override
	protected void initUI() {
		// Example: id 1 with three bitmaps gives 2/3. The image is set only when id is within
		// Bimp.bmp.
		txt_title.setText((id + 1) + "/" + Bimp.bmp.size());
		txt_right.setText("删除");
		if (id < Bimp.bmp.size()) {
			iv_photo.setImageBitmap(Bimp.bmp.get(id));
		}
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right:
			// bmp and drr hold the same pictures in the same order, max counts the decoded ones.
			if (id < Bimp.bmp.size()) {
				Bimp.bmp.remove(id);
				Bimp.drr.remove(id);
				Bimp.max--;
			}
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}
}
