/*
 * Collects a run group's name and intro, optionally uploads a picked avatar in the background, and
 * sends the create request through HttpUrlProvider. Picking an image starts a resumable OSS upload
 * and sets faceImg to null. While faceImg is null, submitting is blocked; it stays blocked until
 * that upload's callback stores the object key, or resets faceImg to "" on failure. The server's
 * answer reaches the handler, which shows the message and closes the screen when the status is
 * true.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.app.URLConfig;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskUpdateUserInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建跑团: name, intro and an optional avatar (uploaded to OSS as in EditTeamActivity), sent with
 * getCreatRunTeam. On success it closes; RunTeamListActivity reloads its list in onResume.
 */
public class CreateTeamActivity extends Base2Activity implements View.OnClickListener {
	private static final int IMAGE_REQUEST_CODE = 2;
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	private RoundImageView img_edit_avatar;
	private EditText et_team_name, et_team_intro;
	private Button btn_sure;
	// The OSS object key of the uploaded avatar, "" while there is none (or its upload failed), null while the
	// latest pick uploads; only that pick's upload sets it.
	private volatile String faceImg = "";
	/**
	 * The upload of the latest pick. Callbacks compare their own object against it, so an earlier,
	 * slower upload cannot overwrite faceImg.
	 */
	private volatile OSSFile avatarUpload;

	// Creating answers with status and statusmsg only, like editing, so the edit callback (0) is
	// reused.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The handler was created when the activity was built on the main thread, so messages are
		// handled on the main thread and can touch views.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ActionValue<?> value = (ActionValue<?>) msg.obj;
				if (value != null) {
					ToastUtil.ToastView(CreateTeamActivity.this, value.getStatusmsg());
					if (value.isStatus()) {
						finish();
					}
				}
				break;
			case 2:
				ToastUtil.ToastView(CreateTeamActivity.this, "网络连接失败，请重试！");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createteam);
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
		img_edit_avatar = (RoundImageView) findViewById(R.id.img_edit_avatar);
		et_team_name = (EditText) findViewById(R.id.et_team_name);
		et_team_intro = (EditText) findViewById(R.id.et_team_intro);
		btn_sure = (Button) findViewById(R.id.btn_sure);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("创建跑团");
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		img_edit_avatar.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
			break;
		case R.id.img_edit_avatar:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickIntent, IMAGE_REQUEST_CODE);
			break;
		case R.id.btn_sure:
			String runGroupName = et_team_name.getText().toString();
			String intro = et_team_intro.getText().toString();
			// Only completely empty fields are rejected; text made of spaces counts as filled in.
			if (runGroupName.equals("") || intro.equals("")) {
				Toast.makeText(this, "你还没有填写！", Toast.LENGTH_SHORT).show();
			} else if (faceImg == null) {
				// A null faceImg means the latest avatar upload is still running.
				Toast.makeText(this, "头像还没有上传完成！", Toast.LENGTH_SHORT).show();
			} else {
				// With no avatar, faceImg is "" and is sent as it is.
				HttpUrlProvider.getIntance().getCreatRunTeam(this, new TaskUpdateUserInfoBack(handler),
						MyApplication.getInstance().getUserInfo().getUid(), runGroupName, faceImg, intro);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result must come from the image picker, succeed, and carry a Uri.
		if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			img_edit_avatar.setImageURI(uri);
			String path = uri.getPath();
			// The MediaStore DATA column gives a file path for the upload. If the query returns no
			// row, the Uri's own path is used instead.
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			ossuploadfile(path);
		}
	}

	private void ossuploadfile(String img_path) {
		// The object key is the configured folder, then the current year and month as yyyy/MM,
		// then the full local path. Because that path starts with a slash, its directories become
		// part of the key.
		final OSSFile object = MyApplication.getOssService().getOssFile(MyApplication.getOssService().getOssBucket("365yulin"),
				URLConfig.serverStoragerunGroupFolderName + new SimpleDateFormat("yyyy/MM").format(new Date()) + img_path);
		try {
			// If the file cannot be opened, this throws before faceImg or avatarUpload change, and
			// the catch block resets both.
			object.setUploadFilePath(img_path, "image/jpg");
			// faceImg is cleared before the upload starts, so a submit made meanwhile waits for
			// this pick.
			faceImg = null;
			avatarUpload = object;
			object.ResumableUploadInBackground(new SaveCallback() {
				@Override
				public void onSuccess(String objectKey) {
					// The fields are volatile, so a write made here on the callback's thread is
					// seen by onClick on the main thread.
					if (object == avatarUpload) {
						faceImg = objectKey;
					}
				}

				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
				}

				@Override
				public void onFailure(String objectKey, OSSException ossException) {
					ossException.printStackTrace();
					if (object == avatarUpload) {
						faceImg = "";
					}
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Clearing avatarUpload stops any callback from an older upload from changing faceImg
			// afterwards.
			avatarUpload = null;
			faceImg = "";
			ToastUtil.ToastView(this, "头像读取失败，请重新选择！");
		}
	}
}
