/*
 * Lets the user choose one of three countdown options and stores the choice as 1, 2 or 3 in the
 * static Variables.runCountdownType. Each option row gets a pressed shade on touch down and loses
 * it on up or cancel. On up it also records its number and moves the check icon to itself.
 * onResume redraws the check icon from the stored value, so the mark matches the choice whenever
 * the screen comes back.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.app.Variables;
import com.lannoria.justrun.base.Base2Activity;

public class RunCountdownActivity extends Base2Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * 返回按钮
	 */
	private ImageButton btn_top_left;

	private TextView tv_top_title;

	/**
	 * Row n and icon n belong to option n, which is the value n written to
	 * Variables.runCountdownType.
	 */
	RelativeLayout freeV1;
	RelativeLayout freeV2;
	RelativeLayout freeV3;
	ImageView freeImgV1;
	ImageView freeImgV2;
	ImageView freeImgV3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_countdown);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
	}

	private void initLayout() {
	}

	@Override
	protected void findViewById() {

		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);

		freeV1 = (RelativeLayout) findViewById(R.id.target_type_free1);
		freeV2 = (RelativeLayout) findViewById(R.id.target_type_free2);
		freeV3 = (RelativeLayout) findViewById(R.id.target_type_free3);
		freeImgV1 = (ImageView) findViewById(R.id.target_free_select_icon1);
		freeImgV2 = (ImageView) findViewById(R.id.target_free_select_icon2);
		freeImgV3 = (ImageView) findViewById(R.id.target_free_select_icon3);
		// The option rows are driven by touch listeners, not click listeners, and onTouch handles
		// all three.
		freeV1.setOnTouchListener(this);
		freeV2.setOnTouchListener(this);
		freeV3.setOnTouchListener(this);
	}

	@Override
	protected void initUI() {

		tv_top_title.setText("倒计时设置");

	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		int touchStatus = event.getAction();
		switch (view.getId()) {
		case R.id.target_type_free1:

			switch (touchStatus) {
			case MotionEvent.ACTION_DOWN:
				freeV1.setBackgroundResource(R.color.white_h);
				break;
			// Lifting the finger counts as a choice even when it has slid off the row, because the
			// row keeps the gesture once it has consumed DOWN.
			case MotionEvent.ACTION_UP:
				freeV1.setBackgroundResource(R.color.white);
				Variables.runCountdownType = 1;
				freeImgV1.setBackgroundResource(R.drawable.check);
				// Resource 0 clears the background, so only the chosen option keeps the check
				// drawable.
				freeImgV2.setBackgroundResource(0);
				freeImgV3.setBackgroundResource(0);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV1.setBackgroundResource(R.color.white);
				break;
			default:
				break;
			}
			break;
		case R.id.target_type_free2:
			switch (touchStatus) {
			case MotionEvent.ACTION_DOWN:
				freeV2.setBackgroundResource(R.color.white_h);
				break;
			case MotionEvent.ACTION_UP:
				freeV2.setBackgroundResource(R.color.white);
				Variables.runCountdownType = 2;
				freeImgV1.setBackgroundResource(0);
				freeImgV2.setBackgroundResource(R.drawable.check);
				freeImgV3.setBackgroundResource(0);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV2.setBackgroundResource(R.color.white);
				break;
			default:
				break;
			}
			break;
		case R.id.target_type_free3:

			switch (touchStatus) {
			case MotionEvent.ACTION_DOWN:
				freeV3.setBackgroundResource(R.color.white_h);
				break;
			case MotionEvent.ACTION_UP:
				freeV3.setBackgroundResource(R.color.white);
				Variables.runCountdownType = 3;
				freeImgV1.setBackgroundResource(0);
				freeImgV2.setBackgroundResource(0);
				freeImgV3.setBackgroundResource(R.drawable.check);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV3.setBackgroundResource(R.color.white);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// Returning true for every event consumes the gesture; without it the row would not
		// receive the UP that records the choice.
		return true;
	}

    @Override
    protected void onResume() {
        // Any value other than 1, 2 or 3 leaves the icons as the layout defines them.
        switch (Variables.runCountdownType) {
            case 1:
                freeImgV1.setBackgroundResource(R.drawable.check);
                freeImgV2.setBackgroundResource(0);
                freeImgV3.setBackgroundResource(0);
            break;
            case 2:
                freeImgV1.setBackgroundResource(0);
                freeImgV2.setBackgroundResource(R.drawable.check);
                freeImgV3.setBackgroundResource(0);
            break;
            case 3:
                freeImgV1.setBackgroundResource(0);
                freeImgV2.setBackgroundResource(0);
                freeImgV3.setBackgroundResource(R.drawable.check);
			break;
		}
		super.onResume();
	}
    @Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back only finishes; unlike the history screen, no transition animation is set.
		case R.id.btn_top_left:
			finish();
			break;
		}
	}

}
