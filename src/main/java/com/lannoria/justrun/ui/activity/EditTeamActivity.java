/*
 * Lets the user edit a run group's name, introduction and avatar, starting from values passed in
 * the launching Intent. Name and introduction edits each go through a dialog and are sent with
 * HttpUrlProvider.getUpdateTeamInfo, with empty strings in the slots that are not changing. The
 * avatar path runs camera or gallery, then the crop activity, then a save to the public Pictures
 * folder, then an OSS upload on a worker thread, and finally an update request carrying the
 * uploaded object key. Update results come back to the main-thread handler, which shows a toast;
 * the year and month captured in initData become part of the upload key.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskUpdateUserInfoBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SdCardPath")
@SuppressWarnings("deprecation")
public class EditTeamActivity extends Base2Activity implements View.OnClickListener {
	
	private ImageButton btn_top_left;
	private TextView tv_top_title;

	/**
	 * materialDialog is the photo-source picker, materialDialog1 the name editor and
	 * materialDialog2 the introduction editor; each is built anew on every click, so anonymous
	 * listeners refer to whichever one was created last.
	 */
	private MaterialDialog materialDialog, materialDialog1, materialDialog2;
	/**
	 * The three request codes let onActivityResult tell the results apart; both camera (1) and
	 * gallery (2) lead into the crop step (3).
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 2;
	private static final int RESULT_REQUEST_CODE = 3;
	/**
	 * Path of the saved cropped JPEG; it is written on the main thread and read later by
	 * uploadImageRunnable on a worker thread.
	 */
	private String img_path = null;
	private boolean isheadchanged = false;
	/**
	 * The camera's target file, set by openCamera; the camera case in onActivityResult reads it,
	 * so openCamera must have run in this instance before that result arrives.
	 */
	File outFile ;
	
	private RoundImageView img_edit_avatar;
	private TextView tv_edit_nickname, tv_edit_nickinfo;
	private RelativeLayout layout_edit_avator_r, layout_eidt_nickname_r, layout_eidt_nickinfo_r;
	
	private ListView listView;
	private String uid, year, month;
	private int month_0;
	private User user;
	private String runGroupId, runGroupName, faceImg, intro;
	private ActionValue<?> value = new ActionValue<Object>();
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
				case 0:
					value = (ActionValue<?>) msg.obj;
					// A toast appears only when the status is true; a null value or a false status
					// shows nothing.
					if (value != null && value.isStatus()) {
						ToastUtil.ToastView(EditTeamActivity.this, value.getStatusmsg());
					}
					break;

				case 2:
					ToastUtil.ToastView(EditTeamActivity.this, "网络连接失败，请重试！");
					break;
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_edit_r);
		// The order matters: initData must fill user and the Intent fields before initUI reads
		// them, and findViewById must run before initUI and setListener touch the views.
		initData();
		findViewById();
		initUI();
		setListener();
	}
	
	@Override
	protected void initData() {
		Calendar now = Calendar.getInstance();
		year = String.valueOf(now.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so 1 is added; a zero-based value of 2 becomes 3 and is
		// padded to "03".
		month_0 = now.get(Calendar.MONTH) + 1;
		// Since month_0 is always between 1 and 12, exactly one branch runs and month is always
		// two digits.
		if (month_0 >= 1 && month_0 <= 9) {
			month = "0" + String.valueOf(month_0);//补0
		} else if (month_0 >= 10 && month_0 <= 12) {
			month = String.valueOf(month_0);
		}
		// initUserInfo calls user.getUid(), so a logged-in user must be present here.
		user = MyApplication.getInstance().getUserInfo();
		Intent intent = getIntent();
		//接受传值
		runGroupId = intent.getStringExtra("runGroupId");
		runGroupName = intent.getStringExtra("runGroupName");
		faceImg = intent.getStringExtra("faceImg");
		intro = intent.getStringExtra("intro");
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
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		layout_edit_avator_r = (RelativeLayout) findViewById(R.id.layout_edit_avator_r);
		layout_eidt_nickname_r = (RelativeLayout) findViewById(R.id.layout_eidt_nickname_r);
		layout_eidt_nickinfo_r = (RelativeLayout) findViewById(R.id.layout_eidt_nickinfo_r);
		img_edit_avatar = (RoundImageView) findViewById(R.id.img_edit_avatar);
		tv_edit_nickname = (TextView) findViewById(R.id.tv_edit_nickname);
		tv_edit_nickinfo = (TextView) findViewById(R.id.tv_edit_nickinfo);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("编辑跑团");
		initUserInfo();
	}
	
	private void initUserInfo() {
		uid = user.getUid();
		tv_edit_nickname.setText(runGroupName);
		tv_edit_nickinfo.setText(intro);
		
		// faceImg is the image address passed in the Intent; headImageOptions controls how the
		// loader displays it in the round avatar view.
		ImgUtils.imageLoader.displayImage(faceImg, img_edit_avatar, ImgUtils.headImageOptions);
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		layout_edit_avator_r.setOnClickListener(this);
		layout_eidt_nickname_r.setOnClickListener(this);
		layout_eidt_nickinfo_r.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.layout_edit_avator_r: {//头像
				View view = getLayoutInflater().inflate(R.layout.custom_layout, null);
				materialDialog = new MaterialDialog(EditTeamActivity.this);
				materialDialog.setContentView(view);
				listView = (ListView) view.findViewById(R.id.customLayoutListView);
				//创建数据
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add("拍照");
				arrayList.add("从相册选择");
				//创建适配器
			    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(EditTeamActivity.this, R.layout.lv_item, R.id.lvItemTextView, arrayList);
			    //设置适配器
			    listView.setAdapter(arrayAdapter);
			    //设置监听器
			    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    		@Override
			    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
			    		// Positions follow the arrayList order: 0 is the camera and 1 is the
			    		// gallery. The picker is dismissed before the next activity starts.
			    		switch (position) {
			    			case 0:
			    				materialDialog.dismiss();
			    				openCamera();
			    				break;
			    			case 1:
			    				materialDialog.dismiss();
			    				skipPic();
			    				break;
			    			default:
							break;
			    		}
			    	}
			    });
			    materialDialog.setPositiveButton("取消", new View.OnClickListener() {//设置Positive按钮资源
		    		@Override
		    		public void onClick(View v) {
		    			materialDialog.dismiss();
		    		}
			    });
			    materialDialog.setCanceledOnTouchOutside(true).show();
				break;
			}
			case R.id.layout_eidt_nickname_r://跑团
				materialDialog1 = new MaterialDialog(EditTeamActivity.this);
				if (materialDialog1 != null) {
					View view1 = LayoutInflater.from(this).inflate(R.layout.edit_item2, null);
					final EditTextWithDelete refuse = (EditTextWithDelete) view1.findViewById(R.id.refuse);
					TextView title_dan = (TextView) view1.findViewById(R.id.title_dan);
					title_dan.setText("跑团名称编辑");
					materialDialog1.setView(view1).setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							materialDialog1.dismiss();
							runGroupName = refuse.getText().toString();
							// Empty input only shows a toast. Because the dialog is already
							// dismissed, the user has to open it again. Otherwise the label
							// changes before the request is sent and is not reverted by the
							// handler.
							if (runGroupName.equals("")) {
								Toast.makeText(EditTeamActivity.this, "你还没有填写！", Toast.LENGTH_SHORT).show();
							} else {
								tv_edit_nickname.setText(runGroupName);
								// Across the three calls, the argument order is uid, runGroupId,
								// name, face image, intro; only the name slot is filled here.
								HttpUrlProvider.getIntance().getUpdateTeamInfo(EditTeamActivity.this, new TaskUpdateUserInfoBack(handler), uid, runGroupId, runGroupName, "", "");
							}
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							materialDialog1.dismiss();
						}
					}).setCanceledOnTouchOutside(true).setOnDismissListener( 
							new  DialogInterface.OnDismissListener(){ 
								@Override
								public void onDismiss(DialogInterface dialog) { 
								} 
							}).show();
				}
				break;
			case R.id.layout_eidt_nickinfo_r:
				materialDialog2 = new MaterialDialog(EditTeamActivity.this);
				if (materialDialog2 != null) {
					View view = LayoutInflater.from(this).inflate(R.layout.edit_item2, null);
					final EditTextWithDelete refuse = (EditTextWithDelete) view.findViewById(R.id.refuse);
					TextView title_dan = (TextView) view.findViewById(R.id.title_dan);
					title_dan.setText("跑团介绍编辑");
					materialDialog2.setView(view).setPositiveButton("确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							materialDialog2.dismiss();
							intro = refuse.getText().toString();
							if (intro.equals("")) {
								Toast.makeText(EditTeamActivity.this, "你还没有填写！", Toast.LENGTH_SHORT).show();
							} else {
								tv_edit_nickinfo.setText(intro);
								// Only the intro slot, the last argument, is filled; the name and
								// face-image slots are sent empty.
								HttpUrlProvider.getIntance().getUpdateTeamInfo(EditTeamActivity.this, new TaskUpdateUserInfoBack(handler), uid, runGroupId, "", "", intro);
							}
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							materialDialog2.dismiss();
						}
					}).setCanceledOnTouchOutside(true).setOnDismissListener( 
							new  DialogInterface.OnDismissListener(){ 
								@Override
								public void onDismiss(DialogInterface dialog) { 
								} 
							}).show();
				}
				break;
			case R.id.btn_top_left:
				finish();
				// Called right after finish() so the exit uses the horizontal slide animation.
				overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
				break;

			default:
				break;
		}
	}
	
	private void skipPic() {
		// ACTION_PICK over external images returns the chosen image's Uri in data.getData(), which
		// onActivityResult passes to the crop step.
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
    	pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    	startActivityForResult(pickIntent, IMAGE_REQUEST_CODE);
	}

	private void openCamera() {
		File path;
		// The camera launches only when external storage is mounted; otherwise a toast appears and
		// outFile is left unchanged.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			path = Environment.getExternalStoragePublicDirectory(
		            Environment.DIRECTORY_PICTURES);
			if(!path.exists()){
				path.mkdirs();
			}
			// A millisecond-timestamp file name keeps successive photos in the Pictures folder
			// from overwriting each other.
			outFile = new File(path, System.currentTimeMillis()+".jpg");
			// With EXTRA_OUTPUT the camera writes into outFile, so the camera case in
			// onActivityResult builds its Uri from outFile instead of reading the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
			
		}else{
			ToastUtil.ToastView(this, "请确认已经插入SD卡");
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are skipped, and so are unknown request codes; super.onActivityResult
		// runs in every case.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode) {
				case CAMERA_REQUEST_CODE:
					startPhotoZoom(Uri.fromFile(outFile));
					break;
				case IMAGE_REQUEST_CODE:
					startPhotoZoom(data.getData());
					break;
				case RESULT_REQUEST_CODE:
					if (data != null) {
						setImageToView(data);
						// Uploading needs both a displayed crop (isheadchanged) and a non-empty
						// saved path, because setImageToView can set the flag while img_path stays
						// null.
						if(isheadchanged) {
							if(img_path != null && !img_path.equals("")) {
								// The file upload runs off the main thread; its outcome arrives
								// later through the SaveCallback in ossuploadfile.
								new Thread(uploadImageRunnable).start();//线程 IO异步操作
							}
						}
					}
					break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks for a square 1:1 crop scaled to 300×300. With return-data set to true, the bitmap
		// comes back in the result extras under "data", which setImageToView reads.
		Intent intent = (new Intent("com.android.camera.action.CROP")).setDataAndType(uri, "image/*")
    			.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); //最终图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
     * 保存裁剪之后的图片数据
     * @param data
     */
	private void setImageToView(Intent data) {
		// The preview is shown before saving. If the save throws or storage is not mounted,
		// img_path becomes null while isheadchanged still becomes true. The upload then
		// depends on the path check in onActivityResult.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				return;
			}
			Drawable drawable = new BitmapDrawable(getResources(), photo);
			img_edit_avatar.setImageDrawable(drawable);
			try {
				img_path = saveMyBitmap(photo);
			} catch (IOException e) {
				img_path = null;
				e.printStackTrace();
			}
			isheadchanged = true;
		}
	}
	
	@SuppressLint("NewApi")
	public String saveMyBitmap(Bitmap mBitmap) throws IOException {
		File path;
		String saveImgPath = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			path = Environment.getExternalStoragePublicDirectory(
		            Environment.DIRECTORY_PICTURES);
			if(!path.exists()){
				path.mkdirs();
			}
			// This local outFile hides the field, so saving a crop does not change the camera's
			// target file.
			File outFile = new File(path, System.currentTimeMillis()+".jpg");
			saveImgPath = outFile.toString();
			FileOutputStream fos = new FileOutputStream(outFile);
			try {
				// JPEG at quality 100; the finally block closes the stream even when compress or
				// flush throws.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//压缩并写入到fos
				fos.flush();
			} finally {
				fos.close();
			}
		}else{
			ToastUtil.ToastView(this, "请确认已经插入SD卡");
		}
		return saveImgPath;
	}
	
	/**
	 * Reads the img_path field when it runs rather than when it is created, so it uploads the most
	 * recently saved crop.
	 */
	Runnable uploadImageRunnable = new Runnable() {//阿里云
		@Override
		public void run() {
			ossuploadfile(img_path);
		}
	};

	public void ossuploadfile(String img_path) {
		// The object key joins "images/runGroup/", the year, "/", the two-digit month and the full
		// local path, with no separator between the month and the path.
		OSSFile object = MyApplication.getOssService().getOssFile(MyApplication.getOssService().getOssBucket("365yulin"), "images/runGroup/" + year + "/" + month + img_path);
		try {
			object.setUploadFilePath(img_path, "image/jpg");			
			object.ResumableUploadInBackground(new SaveCallback() {
				@Override
				public void onSuccess(String objectKey) {
					// The uploaded object's key replaces faceImg, and the update request then
					// fills only the face-image slot.
					faceImg = objectKey;//头像地址
					//更新头像
					HttpUrlProvider.getIntance().getUpdateTeamInfo(EditTeamActivity.this, new TaskUpdateUserInfoBack(handler), uid, runGroupId, "", faceImg, "");
				}
				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
				}
				@Override
				public void onFailure(String objectKey, OSSException ossException) {
					// A failed upload is logged and the user is told through the handler. The
					// preview already shows the new image.
					ossException.printStackTrace();
					if (ossException.getException() != null) {
						ossException.getException().printStackTrace();
					}
					handler.sendEmptyMessage(2);
				}
			});
		} catch (FileNotFoundException e) {
			// A FileNotFoundException from setUploadFilePath is only printed; the user gets no
			// message and no update request is sent.
			e.printStackTrace();
		}
	}

}
