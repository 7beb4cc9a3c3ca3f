/*
 * Asks for a single title, wraps it together with the type_1 extra in a PostChoose, and hands it
 * back to the caller with result code 0. Back returns no data.
 */
package com.lannoria.justrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.PostChoose;
import com.lannoria.justrun.widget.EditTextWithDelete;

/**
 * 活动报名的自定义单行填写项：只有一个标题，结果和 PostChooseTextActivity 一样以 "choosetype" 返回
 */
public class PostTextViewActivity extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title;
	private EditTextWithDelete edUpdateContent;
	private Button updateBtn;
	private String type_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ljs_update_text);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		// Passed through untouched as the choice type; it is null if the caller did not set it.
		type_1 = getIntent().getStringExtra("type_1");
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		edUpdateContent = (EditTextWithDelete) findViewById(R.id.edUpdateContent);
		updateBtn = (Button) findViewById(R.id.updateBtn);
	}

	@Override
	protected void initUI() {
		tv_title.setText("单行填写");
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.updateBtn:
			// The text is not trimmed, so a title of only spaces passes the empty check and is
			// returned as typed.
			String chooseTitle = edUpdateContent.getText().toString();
			// An empty title keeps the screen open and shows a toast.
			if (chooseTitle.length() == 0) {
				Toast.makeText(this, "标题不为空", Toast.LENGTH_LONG).show();
				break;
			}
			PostChoose postChoose = new PostChoose();
			postChoose.setChooseType(type_1);
			postChoose.setChooseTitle(chooseTitle);
			Intent intent = new Intent();
			intent.putExtra("choosetype", postChoose);
			// 0 is the value of RESULT_CANCELED, so the caller has to read the data intent rather
			// than test for RESULT_OK.
			setResult(0, intent);
			finish();
			break;
		}
	}
}
