/*
 * Shows three selectable rows. When the finger lifts on one, the row's number (1, 2 or 3) is
 * stored in the static Variables.runKmType and a check icon is shown beside that row only.
 * onCreate inflates the layout, binds the views and registers this activity as the touch listener
 * for the rows and the click listener for the header back button. onTouch gives pressed feedback
 * and records the choice. onResume reads the stored value back, so the check mark matches it each
 * time the screen comes to the foreground.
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

public class RunKmActivity extends Base2Activity implements OnClickListener,
		OnTouchListener {
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	/**
	 * Each row pairs with the icon of the same number: lifting on freeV1 stores 1 and checks
	 * freeImgV1, and likewise for rows 2 and 3.
	 */
	RelativeLayout freeV1, freeV2, freeV3;
	ImageView freeImgV1, freeImgV2, freeImgV3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before findViewById() runs; otherwise every lookup returns
		// null and the setOnTouchListener calls below throw a NullPointerException.
		setContentView(R.layout.activity_sport_km);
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
		// These are touch listeners rather than click listeners so that onTouch can paint its own
		// pressed colour on ACTION_DOWN and commit the selection only on ACTION_UP.
		freeV1.setOnTouchListener(this);
		freeV2.setOnTouchListener(this);
		freeV3.setOnTouchListener(this);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("播报频率");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The action is compared unmasked, so multi-touch pointer events carry other values, match
		// no case and change nothing.
		int action = event.getAction();
		switch (view.getId()) {
		case R.id.target_type_free1:
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Pressed highlight, put back to white when the finger lifts or the touch is
				// cancelled.
				freeV1.setBackgroundResource(R.color.white_h);
				break;
			case MotionEvent.ACTION_CANCEL:
				freeV1.setBackgroundResource(R.color.white);
				break;
			case MotionEvent.ACTION_UP:
				freeV1.setBackgroundResource(R.color.white);
				// Writing the static field is what keeps the choice for the rest of the app. The
				// icon calls that follow keep exactly one check visible, because a resource id of
				// 0 clears an icon's background.
				Variables.runKmType = 1;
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
				Variables.runKmType = 2;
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
				Variables.runKmType = 3;
				freeImgV1.setBackgroundResource(0);
				freeImgV2.setBackgroundResource(0);
				freeImgV3.setBackgroundResource(R.drawable.check);
				break;
			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, including ACTION_DOWN. That keeps the later UP and
		// CANCEL events coming to this handler and stops the row's own click handling from
		// running.
		return true;
	}

	protected void onResume() {
		// This runs after onCreate, so the icon fields are already bound. For example, a runKmType
		// of 2 checks only the second icon; any value outside 1 to 3 leaves the icons as the
		// layout defines them.
		switch (Variables.runKmType) {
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
			// Only the header back button is wired to this listener. Nothing needs saving before
			// finish(), since each choice was stored the moment it was made.
			finish();
			break;
		default:
			break;
		}
	}
}
