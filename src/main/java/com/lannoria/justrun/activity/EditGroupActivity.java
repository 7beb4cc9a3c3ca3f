/*
 * Fills the edit fields from the intent extras and shows the current thumbnails in a grid. The
 * trimmed fields and the unchanged ids go to HttpUrlProvider.getPostGroupImage with an empty image
 * string. The reply reaches handler through TaskImagesPostBack; handler stops the spinner and then
 * either closes the screen or shows the message.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.adapter.ShowSharePicGridViewAdapter;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskImagesPostBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.PostImg;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.rotate.RotateLoading;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.MyGridView;
import com.lannoria.justrun.widget.EditTextWithDelete;

import java.util.ArrayList;

/**
 * 修改自己发起的团购（标题、详情、取货地址、起止时间），图片保持不变；保存后回到团购详情时重新加载
 */
public class EditGroupActivity extends Base2Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_title, txt_right;
	private EditTextWithDelete EditT_title, EditT_content, EditT_address, EditT_start_time, EditT_end_time;
	private MyGridView grv_share_pic;
	private RotateLoading rotateloading;

	/**
	 * The two ids are read once from the extras and sent back unchanged with every save.
	 */
	private String grpPurId, grpPurLabelId, receivingAddr, startTime, endTime, title, content;
	private ArrayList<PostImg> imgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// The caller must supply a bundle with these keys; each value is cast from
		// getSerializable, so a value that is not a String fails the cast.
		grpPurId = (String) bundle.getSerializable("grpPurId");
		grpPurLabelId = (String) bundle.getSerializable("grpPurLabelId");
		receivingAddr = (String) bundle.getSerializable("receivingAddr");
		startTime = (String) bundle.getSerializable("startTime");
		endTime = (String) bundle.getSerializable("endTime");
		title = (String) bundle.getSerializable("title");
		content = (String) bundle.getSerializable("content");
		// Only the thumbnail URL of each PostImg is used, and only for display.
		imgList = (ArrayList<PostImg>) bundle.getSerializable("img");
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.txt_title);
		txt_right = (TextView) findViewById(R.id.txt_right);
		EditT_title = (EditTextWithDelete) findViewById(R.id.EditT_title);
		EditT_content = (EditTextWithDelete) findViewById(R.id.EditT_content);
		EditT_address = (EditTextWithDelete) findViewById(R.id.EditT_address);
		EditT_start_time = (EditTextWithDelete) findViewById(R.id.EditT_start_time);
		EditT_end_time = (EditTextWithDelete) findViewById(R.id.EditT_end_time);
		grv_share_pic = (MyGridView) findViewById(R.id.grv_share_pic);
		rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
	}

	@Override
	protected void initUI() {
		tv_title.setText("编辑团购");
		txt_right.setText("保存");
		EditT_title.setText(title);
		EditT_content.setText(content);
		EditT_address.setText(receivingAddr);
		EditT_start_time.setText(startTime);
		EditT_end_time.setText(endTime);
		ArrayList<String> thumbs = new ArrayList<String>();
		// Without an img extra the grid is shown empty.
		if (imgList != null) {
			for (PostImg img : imgList) {
				thumbs.add(img.getImgThumbnailUrl());
			}
		}
		ShowSharePicGridViewAdapter adapter = new ShowSharePicGridViewAdapter(this);
		adapter.addItem(thumbs);
		grv_share_pic.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The spinner stops for every message, before the case is looked at.
			rotateloading.stop();
			switch (msg.what) {
			case 9006:
				// The status message is always shown. Only a true status sets the pull flag
				// through Utils.setIsPull and closes; a false one leaves the edits in place for
				// another try.
				ActionValue<?> value = (ActionValue<?>) msg.obj;
				ToastUtil.ToastView(EditGroupActivity.this, value.getStatusmsg());
				if (value.isStatus()) {
					Utils.setIsPull(true);
					finish();
				}
				break;
			case 2:
				ToastUtil.ToastView(EditGroupActivity.this, "网络错误，请检查网络");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_right:
			String newTitle = EditT_title.getText().toString().trim();
			// Only the title is required, and since it is trimmed, a title of only spaces is
			// refused too. The other fields may be empty.
			if (newTitle.length() == 0) {
				ToastUtil.ToastView(this, "团购标题不能为空");
				break;
			}
			// The spinner runs until handler receives a reply.
			rotateloading.start();
			// An empty image list keeps the group's images as they are.
			HttpUrlProvider.getIntance().getPostGroupImage(this, new TaskImagesPostBack(handler),
					MyApplication.getInstance().getUserInfo().getUid(), grpPurLabelId, grpPurId, newTitle,
					EditT_content.getText().toString().trim(), EditT_address.getText().toString().trim(),
					EditT_start_time.getText().toString().trim(), EditT_end_time.getText().toString().trim(), "");
			break;
		case R.id.img_back:
			finish();
			// Back drops the edits without a request and plays the horizontal finish slide.
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		}
	}
}
