/*
 * Shows three selectable rows. When a touch ends on one, its number 1, 2 or 3 goes into the static
 * Variables.runMapType and a check icon appears next to that row only. onCreate inflates the
 * layout, then finds the views, sets the header title and attaches this activity as the rows'
 * touch listener and the back button's click listener. onTouch handles the pressed colour and the
 * selection. onResume restores the check from the stored value each time the screen resumes.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.app.Variables;
import com.lannoria.justrun.base.Base2Activity;

public class RunMapActivity extends Base2Activity implements OnClickListener,
		OnTouchListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	/**
	 * Row n goes with icon n: lifting on freeV3 stores 3 and checks freeImgV3, and the same holds
	 * for rows 1 and 2.
	 */
	RelativeLayout freeV1, freeV2, freeV3;
	ImageView freeImgV1, freeImgV2, freeImgV3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById() depends on this layout being set first; otherwise the views are null and
		// the listener registration fails with a NullPointerException.
		setContentView(R.layout.activity_sport_map);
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
		freeV1 = (RelativeLayout) findViewById(R.id.target_type_free1);
		freeV2 = (RelativeLayout) findViewById(R.id.target_type_free2);
		freeV3 = (RelativeLayout) findViewById(R.id.target_type_free3);
		freeImgV1 = (ImageView) findViewById(R.id.target_free_select_icon1);
		freeImgV2 = (ImageView) findViewById(R.id.target_free_select_icon2);
		freeImgV3 = (ImageView) findViewById(R.id.target_free_select_icon3);
		// Rows take touch events rather than clicks so that pressing shows a colour and only
		// lifting the finger makes the selection.
		freeV1.setOnTouchListener(this);
		freeV2.setOnTouchListener(this);
		freeV3.setOnTouchListener(this);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("地图类型");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Raw getAction() values are compared, so pointer-down and pointer-up events from extra
		// fingers fall through every case.
		int action = event.getAction();
		switch (view.getId()) {
		case R.id.target_type_free1:
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Pressed colour while the finger is down, reset to white on ACTION_UP or
				// ACTION_CANCEL.
				freeV1.setBackgroundResource(R.color.white_h);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV1.setBackgroundResource(R.color.white);
				break;
			case MotionEvent.ACTION_UP:
				freeV1.setBackgroundResource(R.color.white);
				// The static field carries the choice beyond this activity. The icon calls make
				// the check exclusive, since 0 means no background resource.
				Variables.runMapType = 1;
				freeImgV1.setBackgroundResource(R.drawable.check);
				freeImgV2.setBackgroundResource(0);
				freeImgV3.setBackgroundResource(0);
				break;
			}
			break;
		case R.id.target_type_free2:
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				freeV2.setBackgroundResource(R.color.white_h);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV2.setBackgroundResource(R.color.white);
				break;
			case MotionEvent.ACTION_UP:
				freeV2.setBackgroundResource(R.color.white);
				Variables.runMapType = 2;
				freeImgV1.setBackgroundResource(0);
				freeImgV2.setBackgroundResource(R.drawable.check);
				freeImgV3.setBackgroundResource(0);
				break;
			}
			break;
		case R.id.target_type_free3:
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				freeV3.setBackgroundResource(R.color.white_h);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV3.setBackgroundResource(R.color.white);
				break;
			case MotionEvent.ACTION_UP:
				freeV3.setBackgroundResource(R.color.white);
				Variables.runMapType = 3;
				freeImgV1.setBackgroundResource(0);
				freeImgV2.setBackgroundResource(0);
				freeImgV3.setBackgroundResource(R.drawable.check);
				break;
			}
			break;
		default:
			break;
		}
		// Returning true for every event keeps the gesture's UP and CANCEL events coming to this
		// handler and prevents the row's own click behaviour.
		return true;
	}

	protected void onResume() {
		// The fields used here are set in onCreate, which runs first. For example, a runMapType of
		// 1 checks the first icon and clears the others; values outside 1 to 3 change nothing.
		switch (Variables.runMapType) {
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

		default:
			break;
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initLayout() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_top_left:
			// Only btn_top_left uses this listener. finish() needs no extra save step because the
			// selection was written to Variables on ACTION_UP.
			finish();
			break;
		default:
			break;
		}
	}
}
