/*
 * Edits the run goal kept in static fields of Variables. The type is 1 for no target, 2 for
 * distance and 3 for time, with distance stored in metres and time in milliseconds. initUI
 * converts the stored values for the two inputs and checks the radio button for the stored type.
 * The confirm button validates the chosen input, converts it back and writes it, while back leaves
 * Variables unchanged.
 */
package com.lannoria.justrun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.app.Variables;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.ToastUtil;

/**
 * 训练目标：无目标、距离(公里)或时间(分钟)。选择写入 Variables，RunActivity 在 onResume 中读取。
 */
public class RunTargetActivity extends Base2Activity implements View.OnClickListener {

	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private RadioGroup rg_target_type;
	private EditText et_target_distance, et_target_time;
	private Button btn_target_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_target);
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
		rg_target_type = (RadioGroup) findViewById(R.id.rg_target_type);
		et_target_distance = (EditText) findViewById(R.id.et_target_distance);
		et_target_time = (EditText) findViewById(R.id.et_target_time);
		btn_target_sure = (Button) findViewById(R.id.btn_target_sure);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("训练目标");
		// Dividing by 1000 turns stored metres into kilometres, and dividing by 60000 turns
		// milliseconds into minutes for display.
		et_target_distance.setText(String.valueOf(Variables.runTargetDis / 1000));
		et_target_time.setText(String.valueOf(Variables.runTargetTime / 60000));
		if (Variables.runTargetType == 2) {
			rg_target_type.check(R.id.rb_target_distance);
		} else if (Variables.runTargetType == 3) {
			rg_target_type.check(R.id.rb_target_time);
		} else {
			rg_target_type.check(R.id.rb_target_free);
		}
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		btn_target_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_target_sure:
			int checked = rg_target_type.getCheckedRadioButtonId();
			if (checked == R.id.rb_target_distance) {
				// number returns 0 for empty or non-numeric text, so blank input fails the check
				// and shows the toast. The return keeps the screen open.
				int km = number(et_target_distance);
				if (km <= 0) {
					ToastUtil.ToastView(this, "请输入目标距离");
					return;
				}
				Variables.runTargetType = 2;
				// Kilometres become metres, so 5 entered is stored as 5000.
				Variables.runTargetDis = km * 1000;
			} else if (checked == R.id.rb_target_time) {
				int minute = number(et_target_time);
				if (minute <= 0) {
					ToastUtil.ToastView(this, "请输入目标时间");
					return;
				}
				Variables.runTargetType = 3;
				// Minutes become milliseconds, so 30 entered is stored as 1800000.
				Variables.runTargetTime = minute * 60000;
			} else {
				// Choosing no target changes only the type; the old distance and time stay in
				// Variables.
				Variables.runTargetType = 1;
			}
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}

	private int number(EditText et) {
		try {
			// trim lets surrounding spaces pass. Decimals such as "2.5" throw
			// NumberFormatException and give 0.
			return Integer.parseInt(et.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
