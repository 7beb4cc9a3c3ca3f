/*
 * Lets the user write a question and up to six answer options for a single- or multiple-choice
 * post, then returns them to the calling screen. onCreate reads the "type_1" extra, builds the
 * layout, binds the views, sets the title from the type and registers click handlers. Tapping the
 * submit button reads all seven text fields. It rejects an empty question or fewer than two filled
 * options, and otherwise packs everything into a PostChoose result and closes. The Umeng agent is
 * told of each resume and pause for usage analytics.
 */
package com.lannoria.justrun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lannoria.justrun.R;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.model.PostChoose;
import com.lannoria.justrun.widget.EditTextWithDelete;

/**
 * 帖子单选多选提问
 * 
 */
public class PostChooseTextActivity extends Base2Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// type_1 is read before the layout is built because initUI parses it. It must be a numeric
		// string, since Integer.parseInt throws on anything else.
		Intent intent = getIntent();
		type_1 = intent.getExtras().getString("type_1");

		// The layout must be set before findViewById binds views, and binding must come before
		// initUI and setListener, which use tv_title, btn_back and updateBtn.
		setContentView(R.layout.ljs_update_choose);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		edUpdateContent = (EditTextWithDelete) findViewById(R.id.edUpdateContent);
		edUpdateContent1 = (EditTextWithDelete) findViewById(R.id.edUpdateContent1);
		edUpdateContent2 = (EditTextWithDelete) findViewById(R.id.edUpdateContent2);
		edUpdateContent3 = (EditTextWithDelete) findViewById(R.id.edUpdateContent3);
		edUpdateContent4 = (EditTextWithDelete) findViewById(R.id.edUpdateContent4);
		edUpdateContent5 = (EditTextWithDelete) findViewById(R.id.edUpdateContent5);
		edUpdateContent6 = (EditTextWithDelete) findViewById(R.id.edUpdateContent6);
		updateBtn = (Button) findViewById(R.id.updateBtn);
	}

	@Override
	protected void initUI() {
		// A type of 1 shows the single-choice heading and 2 the multiple-choice heading; any other
		// number leaves the layout's title as it is.
		if (Integer.parseInt(type_1) == 1) {
			tv_title.setText("单选");
		} else if (Integer.parseInt(type_1) == 2) {
			tv_title.setText("多选");
		}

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
			// Called right after finish so the closing screen slides out horizontally.
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;

		case R.id.updateBtn:
			chooseTitle = edUpdateContent.getText().toString();
			chooseItem1 = edUpdateContent1.getText().toString();
			chooseItem2 = edUpdateContent2.getText().toString();
			chooseItem3 = edUpdateContent3.getText().toString();
			chooseItem4 = edUpdateContent4.getText().toString();
			chooseItem5 = edUpdateContent5.getText().toString();
			chooseItem6 = edUpdateContent6.getText().toString();

			// 如果标题为空
			if (chooseTitle.length() == 0) {
				// The title is checked first; break keeps the screen open so the user can correct
				// it.
				Toast.makeText(PostChooseTextActivity.this, "标题不为空", Toast.LENGTH_LONG).show();
				break;
			}

			// 如果输入的选项少于两个
			if ((chooseItem2.length() == 0 && chooseItem3.length() == 0
					&& chooseItem4.length() == 0 && chooseItem5.length() == 0 && chooseItem6
					.length() == 0)
					|| (chooseItem1.length() == 0 && chooseItem3.length() == 0
							&& chooseItem4.length() == 0 && chooseItem5.length() == 0 && chooseItem6
							.length() == 0)
					|| (chooseItem1.length() == 0 && chooseItem2.length() == 0
							&& chooseItem4.length() == 0 && chooseItem5.length() == 0 && chooseItem6
							.length() == 0)
					|| (chooseItem1.length() == 0 && chooseItem2.length() == 0
							&& chooseItem3.length() == 0 && chooseItem5.length() == 0 && chooseItem6
							.length() == 0)
					|| (chooseItem1.length() == 0 && chooseItem2.length() == 0
							&& chooseItem3.length() == 0 && chooseItem4.length() == 0 && chooseItem6
							.length() == 0)
					|| (chooseItem1.length() == 0 && chooseItem2.length() == 0
							&& chooseItem3.length() == 0 && chooseItem4.length() == 0 && chooseItem5
							.length() == 0)) {
				// Each clause is true when all options but one are empty, so this runs when at
				// most one option is filled, including none; a duration of 1 equals LENGTH_LONG.
				// Example: with only options 1 and 4 filled, every clause needs one of them empty,
				// so all fail and the post goes on. Filled options need not be next to each other.
				Toast.makeText(PostChooseTextActivity.this, "请设置2个以上答案选项", 1).show();
				break;
			}

			// 如果输入的选项不少于两个，将所输入的内容作为结果返回
			PostChoose postChoose = new PostChoose();
			// All six options are stored, empty ones as empty strings, along with the raw type
			// string.
			postChoose.setChooseType(type_1);
			postChoose.setChooseTitle(chooseTitle);
			postChoose.setChooseItem1(chooseItem1);
			postChoose.setChooseItem2(chooseItem2);
			postChoose.setChooseItem3(chooseItem3);
			postChoose.setChooseItem4(chooseItem4);
			postChoose.setChooseItem5(chooseItem5);
			postChoose.setChooseItem6(chooseItem6);
			Intent intent = new Intent();
			intent.putExtra("choosetype", postChoose);
			// The caller receives the PostChoose under key "choosetype" with result code 0.
			setResult(0, intent);
			finish();		
			break;
		}

	}

	/**
	 * Raw choice type from the launching intent, parsed as 1 or 2.
	 */
	private String type_1;

	private EditTextWithDelete edUpdateContent, edUpdateContent1,
			edUpdateContent2, edUpdateContent3, edUpdateContent4,
			edUpdateContent5, edUpdateContent6;
	private Button updateBtn;
	private ImageView btn_back;
	private TextView tv_title;

	/**
	 * Snapshot of the field texts, refreshed on each submit tap and only read within onClick.
	 */
	private String chooseTitle;
	private String chooseItem6;
	private String chooseItem5;
	private String chooseItem4;
	private String chooseItem3;
	private String chooseItem2;
	private String chooseItem1;
}
