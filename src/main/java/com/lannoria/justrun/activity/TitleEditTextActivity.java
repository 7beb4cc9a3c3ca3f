/*
 * Lets the user edit a title and hand it back to the caller. The launching intent supplies the
 * result code ("resultcode"), the starting text ("mimecontent") and a maximum length ("num"). Save
 * trims the text and rejects it with a toast if it is longer than num. Otherwise it returns the
 * text under "result" via setResult with the passed code. Back hides the keyboard and closes
 * without setting a result.
 */
package com.lannoria.justrun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.util.ToastUtil;

public class TitleEditTextActivity extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title,txt_right;
	private EditText edit;
	private String resultcontent;
    /**
     * code is echoed back as the result code; num is the largest allowed text length.
     */
    private int code,num;
	private String titleString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_text2);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt yields 0 for a missing key, so a missing "num" would reject any non-empty
		// title.
		code = bundle.getInt("resultcode");
		titleString=bundle.getString("mimecontent");
		num=bundle.getInt("num");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		txt_right=(TextView) findViewById(R.id.txt_right);
		edit=(EditText) findViewById(R.id.edit);
		// Relies on initData having run first so titleString is already filled.
		edit.setText(titleString);
	}

	@Override
	protected void initUI() {
		tv_title.setText("编辑标题");
		txt_right.setText("保存");
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back://返回按钮
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(btn_back.getWindowToken(), 0);
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		case R.id.txt_right://保存事件
			resultcontent = edit.getText().toString().trim();
			// Length is counted in chars after trimming; with num 10, "  abc  " counts 3 and
			// passes.
			int length=	resultcontent.length();
			
			if(length>num){
				ToastUtil.ToastView(TitleEditTextActivity.this, "字数超过限制字数");
				// On rejection the screen stays open with the keyboard still up so the user can
				// shorten the text.
				break;
			}
			
			//隐藏键盘
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txt_right.getWindowToken(), 0);
			
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultcontent);
			data.putExtras(bundle);
			// The passed code is used as the result code instead of RESULT_OK, so the caller must
			// match on that value.
			setResult(code, data);
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
