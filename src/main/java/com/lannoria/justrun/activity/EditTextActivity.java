/*
 * Screen for editing text, with a back button and a colour button that shows or hides a colour bar
 * and its divider. onCreate binds the views, sets the title and the "save" label, then registers
 * click listeners on only the back and colour buttons.
 */
package com.lannoria.justrun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;

public class EditTextActivity extends Base2Activity implements View.OnClickListener{
	private ImageView btn_back;
	private TextView tv_title;
	private TextView txt_right;
	private ImageButton button_color;
	private LinearLayout color_bar;
	private ImageView image_divider;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_text);
		initData();
		findViewById();
		initUI();
		// 初始化事件监听
		setListener();
	}

	@Override
	protected void initData() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
     * 初始化所有的View
     */
	@Override
	protected void findViewById() {
		
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);
		button_color = (ImageButton) findViewById(R.id.button_color);
		color_bar = (LinearLayout) findViewById(R.id.color_bar);
		image_divider = (ImageView) findViewById(R.id.image_divider);
	}

	@Override
	protected void initUI() {
		tv_title.setText("编辑文字");
		txt_right.setText("保存");
	}
	
	/**
	 * 设置事件监听
	 */
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		button_color.setOnClickListener(this);
	}

	/**
	 * 操作响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			EditTextActivity.this.finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);/*从左至右退出这个界面*/
			break;
		case R.id.button_color://颜色
			// 4 is View.INVISIBLE, so only an invisible bar is shown; a visible or GONE bar is set
			// to INVISIBLE, and one more tap after that shows it.
			if (color_bar.getVisibility() == 4) {
				color_bar.setVisibility(View.VISIBLE);
				image_divider.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the bar's layout space, so hiding it does not shift the views
				// around it.
				color_bar.setVisibility(View.INVISIBLE);
				image_divider.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	
}
