/*
 * Collects a new user's profile after the phone and password step, then submits the registration.
 * Phone and password arrive as intent extras. The user picks sex with two buttons, height and
 * weight on popup rulers, and a birthday on a wheel dialog. The avatar comes from the camera or
 * the gallery, then goes through a crop step; the crop is saved as a JPEG and uploaded on a
 * background thread. The upload callback stores the object key in headImg, which the finish button
 * requires before it calls getRegister, and the server reply comes back through handler.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.umeng.socialize.utils.Log;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskRegisterBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.time.WheelMain;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.view.ScaleRulerView;
import com.lannoria.justrun.widget.IOSAlertDialog;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Registered as the click listener for every form view in setListener, so onClick dispatches on
 * the view id.
 */
public class RegisterForwardActivity extends Base2Activity implements OnClickListener {

	/**
	 * Camera and gallery results both lead to a crop request, and only the crop result (code 3)
	 * yields the avatar bitmap.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 2;
	private static final int RESULT_REQUEST_CODE = 3;
	
	private MaterialDialog materialDialog;
	private ListView listView;
	private MaterialDialog materialDialog2;
	private ListView listView2;
	private MaterialDialog materialDialog3;
	private ListView listView3;
	
	private ImageButton btn_top_left;
	private TextView tv_top_title;
	
	private EditText edt_signin_nick;
	private Button btn_sex_male;
	private Button btn_sex_female;
	private TextView tv_signin_height;
	private TextView tv_signin_weight;
	private TextView tv_signin_birthday;
	private RoundImageView img_signin_avatar;
	private Button btn_signup_finish;
	private TextView tv_signup_protocol1;
	
	/**
	 * True means male; the finish click rebuilds sex from this flag rather than trusting the sex
	 * field.
	 */
	private boolean issex;
	
	private WheelMain wheelMain;
	private View popview;
	private View popview1;
	private PopupWindow pop;
	private PopupWindow pop1;
	private boolean isclick;
	/**
	 * Set by saveMyBitmap; both img_path and isheadchanged gate the background upload in
	 * onActivityResult.
	 */
	private String img_path = null;
	private boolean isheadchanged = false;
	
	/**
	 * Current year and zero-padded month, computed once in initData and used as a prefix of the
	 * upload object key.
	 */
	private String year;
	private int month_0;
	private String month;
	
	/**
	 * Camera output target chosen in openCamera and read back in onActivityResult to start the
	 * crop.
	 */
	File outFile;
	
	private String phone;
	private String password;
	private String name;
	private String sex;
	private String birthdate;
	/**
	 * Object key returned by a successful upload; the finish click refuses to register while it is
	 * null or empty.
	 */
	private String headImg;
	private String height;
	private String weight;
	
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Replaced by the ActionValue carried in each what 0 message.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	
	/**
	 * Current ruler values with their upper and lower bounds, passed to
	 * ScaleRulerView.initViewParam; the current values persist, so a ruler reopens at the last
	 * value chosen.
	 */
	private float mHeight = 170;
	private float mMaxHeight = 220;
	private float mMinHeight = 100;
	private float mWeight = 60;
	private float mMaxWeight = 200;
	private float mMinWeight = 25;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				value = (ActionValue<Object>) msg.obj;
				// On success: toast the server message, open LoginActivity, finish, and apply the
				// slide animation after finish so it covers the switch.
				if (value != null && value.isStatus()) {
					ToastUtil.ToastView(RegisterForwardActivity.this, value.getStatusmsg());
					Intent intent_login = new Intent(RegisterForwardActivity.this, LoginActivity.class);
					startActivity(intent_login);
					finish();
					overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
				} else {
					ToastUtil.ToastView(RegisterForwardActivity.this, value.getStatusmsg());
				}
				break;
			case 2:
				ToastUtil.ToastView(RegisterForwardActivity.this, "网络连接失败，请重试");
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_r);
		// initData runs first for the extras; findViewById must run before initUI and setListener
		// because both use the view fields.
		initData();
		findViewById();
		initUI();
		setListener();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		password = intent.getStringExtra("password");
		Calendar now = Calendar.getInstance();
		year = String.valueOf(now.get(Calendar.YEAR));
		month_0 = now.get(Calendar.MONTH) + 1;
		if(month_0 >= 1 && month_0 <= 9) {
			month = "0" + String.valueOf(month_0);
		} else if(month_0 >= 10 && month_0 <= 12) {
			month = String.valueOf(month_0);
		}
	}

	@Override
	protected void findViewById() {
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		edt_signin_nick = (EditText) findViewById(R.id.edt_signin_nick);
		btn_sex_male = (Button) findViewById(R.id.btn_sex_male);
		btn_sex_female = (Button) findViewById(R.id.btn_sex_female);
		tv_signin_height = (TextView) findViewById(R.id.tv_signin_height);
		tv_signin_weight = (TextView) findViewById(R.id.tv_signin_weight);
		tv_signin_birthday = (TextView) findViewById(R.id.tv_signin_birthday);
		img_signin_avatar = (RoundImageView) findViewById(R.id.img_signin_avatar);
		btn_signup_finish = (Button) findViewById(R.id.btn_signup_finish);
		tv_signup_protocol1 = (TextView) findViewById(R.id.tv_signup_protocol1);
	}

	@Override
	protected void initUI() {
		tv_top_title.setText("注册");
		issex = true;
		sex = "男";
		btn_sex_male.setText(sex);
		btn_sex_male.setBackgroundResource(R.drawable.male_selected);
		btn_sex_female.setBackgroundResource(R.color.transparent_normal);
	}

	@Override
	protected void setListener() {
		btn_top_left.setOnClickListener(this);
		tv_signin_height.setOnClickListener(this);
		tv_signin_weight.setOnClickListener(this);
		tv_signin_birthday.setOnClickListener(this);
		img_signin_avatar.setOnClickListener(this);
		btn_signup_finish.setOnClickListener(this);
		tv_signup_protocol1.setOnClickListener(this);
		btn_sex_male.setOnClickListener(this);
		btn_sex_female.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sex_male:
			issex = true;
			sex = "男";
			btn_sex_male.setText(sex);
			btn_sex_male.setBackgroundResource(R.drawable.male_selected);
			btn_sex_female.setBackgroundResource(R.color.transparent_normal);
			break;
		case R.id.btn_sex_female:
			issex = false;
			sex = "女";
			btn_sex_female.setText(sex);
			btn_sex_female.setBackgroundResource(R.drawable.female_selected);
			btn_sex_male.setBackgroundResource(R.color.transparent_normal);
			break;
		case R.id.img_signin_avatar:
			// The chooser dialog and its list are rebuilt on each avatar click; position 0 is the
			// camera, position 1 the gallery.
			View content = getLayoutInflater().inflate(R.layout.custom_layout, null);
			materialDialog = new MaterialDialog(this);
			materialDialog.setContentView(content);
			listView = (ListView) content.findViewById(R.id.customLayoutListView);
			ArrayList<String> strings = new ArrayList<String>();
			strings.add("拍照");
			strings.add("从相册选择");
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.lv_item, R.id.lvItemTextView, strings);
			listView.setAdapter(arrayAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {	
					switch (position) {
					case 0:
						// The dialog is dismissed before another activity is launched for the
						// result.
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
			materialDialog.setPositiveButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					materialDialog.dismiss();
				}
			});
			materialDialog.setCanceledOnTouchOutside(true).show();
			break;
		case R.id.tv_signin_height:
			// showPop creates the popup on first use and rewires its listeners each time; the
			// check below then toggles it.
			showPop(tv_signin_height);
			if (pop.isShowing()) {
				dismissPop();
			} else {
				pop.showAtLocation(tv_signin_height, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.tv_signin_weight:
			showPop1(tv_signin_weight);
			if (pop1.isShowing()) {
				dismissPop1();
			} else {
				pop1.showAtLocation(tv_signin_weight, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.tv_signin_birthday:
			final IOSAlertDialog dialog = new IOSAlertDialog(this);
			dialog.builder();
			dialog.setTitle("选择生日日期");;
			// Seeds the wheel with the date already shown; an empty field starts it at today.
			dialog.setView(timePickerView(tv_signin_birthday.getText().toString()));
	        dialog.setNegativeButton("取消", new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            }
	        });
	        dialog.setPositiveButton("确定",new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Reads the wheel built by the timePickerView call above, so wheelMain is
	            	// always set by the time this runs.
	            	birthdate = getTxtTime("-", "-", "", "", "", "");
	            	tv_signin_birthday.setText(birthdate);
	            }
	        });
	        dialog.show();
			break;
		case R.id.btn_signup_finish:
			// Values are read back from the displayed text, so height, weight or birthday are sent
			// as empty strings if never chosen.
			name = edt_signin_nick.getText().toString().trim();
			height = tv_signin_height.getText().toString().trim();
			weight = tv_signin_weight.getText().toString().trim();
			birthdate = tv_signin_birthday.getText().toString().trim();
			if(issex) {
				sex = "男";
			} else if(!issex) {
				sex = "女";
			}
			// Only the uploaded avatar and nickname are required; sex always has a value from issex.
			if(headImg == null || headImg.equals("")) {
				ToastUtil.ToastView(this, "头像不能为空！");
			} else if(name.equals("") || name == null) {
				ToastUtil.ToastView(this, "昵称不能为空！");
			}else {
				// Asynchronous; the reply reaches handler through TaskRegisterBack, which is where
				// navigation to login happens.
				HttpUrlProvider.getIntance().getRegister(this, new TaskRegisterBack(handler), phone, password, name, sex, headImg, height, weight, birthdate);
			}
			break;
		case R.id.tv_signup_protocol1:
			Intent intent_protocol = new Intent(this, WebViewActivity.class);
			Bundle bundle_protocol = new Bundle();
			// Opens a bundled asset page in WebViewActivity, which takes the URL and title from
			// the web_url and web_title extras.
			bundle_protocol.putString("web_url", "file:///android_asset/1.html");
			bundle_protocol.putString("web_title", "跑啊业务服务协议");
			intent_protocol.putExtras(bundle_protocol);
			startActivity(intent_protocol);
			overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_top_left:
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in,
					R.anim.translate_horizontal_finish_out);
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void showPop(View view) {
		// The popup view is inflated once and reused; the child lookups below always hit the same
		// inflated view.
		if (pop == null) {
			popview = View.inflate(this, R.layout.pop_height, null);
			pop = new PopupWindow(popview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		
		final ScaleRulerView mHeightWheelView = (ScaleRulerView) popview.findViewById(R.id.scaleWheelView_height);
		final TextView mHeightValue = (TextView) popview.findViewById(R.id.tv_user_height_value);
		Button btn_sure = (Button) popview.findViewById(R.id.btn_sure);
		// The label shows the value cut to an int: 172.8 is shown as "172".
		mHeightValue.setText(new StringBuilder(String.valueOf((int) mHeight)).toString());
		mHeightWheelView.initViewParam(mHeight, mMaxHeight, mMinHeight);
		mHeightWheelView.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
			
			@Override
			public void onValueChange(float value) {
				mHeightValue.setText(new StringBuilder(String.valueOf((int) value)).toString());
				// mHeight changes as the ruler moves, so a popup closed by an outside touch still
				// keeps the new value even though the form text is not updated.
				mHeight = value;
			}
		});
		btn_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPop();
				tv_signin_height.setText(new StringBuilder(String.valueOf((int) mHeight)).toString());
			}
		});
		
		// Focusable and outside-touchable together with a background drawable let a tap outside
		// the popup dismiss it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		
		ColorDrawable dw = new ColorDrawable(0xff000000);
		pop.setBackgroundDrawable(dw);
		
		pop.setAnimationStyle(R.style.AnimBottom);
	}

	/**
	 * Null check covers a dismiss before the popup was ever built.
	 */
	private void dismissPop() {
		if (pop != null) {
			pop.dismiss();
		}
	}
	
	@SuppressLint("NewApi")
	private void showPop1(View view) {
		if (pop1 == null) {
			popview1 = View.inflate(this, R.layout.pop_weight, null);
			pop1 = new PopupWindow(popview1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		}
		final ScaleRulerView mWeightWheelView = (ScaleRulerView) popview1.findViewById(R.id.scaleWheelView_weight);
		final TextView mWeightValue = (TextView) popview1.findViewById(R.id.tv_user_weight_value);
		final Button btn_sure = (Button) popview1.findViewById(R.id.btn_sure);
		mWeightValue.setText(new StringBuilder(String.valueOf((int)mWeight)).toString());
		mWeightWheelView.initViewParam(mWeight, mMaxWeight, mMinWeight);
		mWeightWheelView.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// The live label shows the raw float, while the OK button below writes the
				// int-truncated value into the form.
				mWeightValue.setText(new StringBuilder(String.valueOf(value)).toString());
				mWeight = value;
			}

		});
		btn_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPop1();
				tv_signin_weight.setText(new StringBuilder(String.valueOf((int) mWeight)).toString());
			}
		});
		pop1.setFocusable(true);
		pop1.setOutsideTouchable(true);
	
		ColorDrawable dw = new ColorDrawable(0xff000000);
		pop1.setBackgroundDrawable(dw);
		
		pop1.setAnimationStyle(R.style.AnimBottom);
	}

	private void dismissPop1() {
		if (pop1 != null) {
			pop1.dismiss();
		}
	}

	/**
	 * Delegates to wheelMain, which exists only after one of the timePickerView methods has run.
	 */
	public String getTxtTime(String strYear, String strMon, String strDay, String strHour, String strMins, String strSecond) {
		return wheelMain.getTime(strYear, strMon, strDay, strHour, strMins, strSecond);
	}
	
	/**
	 * Full date-and-time variant starting at the current moment, with the last selectable year set
	 * to this year.
	 */
	public View timePickerView() {
		View timepickerview = View.inflate(this, R.layout.timepicker, null);
		wheelMain = new WheelMain(timepickerview);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		wheelMain.setEND_YEAR(year);
		wheelMain.initDateTimePicker(year, month, day, hour, min, second);
		return timepickerview;
	}
	
	/**
	 * Date-only variant: -1 is passed for hour, minute and second. For "1990-05-20" the wheel gets
	 * year 1990, month 4 (zero-based) and day 20.
	 */
	public View timePickerView(String dateStr) {
		View timepickerview = View.inflate(this, R.layout.timepicker, null);
		wheelMain = new WheelMain(timepickerview);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.setEND_YEAR(year);
		if(dateStr == null || dateStr.equals("")) {
			wheelMain.initDateTimePicker(year, month, day, -1, -1, -1);
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				date = format.parse(dateStr);
				calendar.setTime(date);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DATE);
				wheelMain.initDateTimePicker(year, month, day, -1, -1, -1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return timepickerview;
	}
	
	/**
	 * ACTION_PICK on the external image store; the chosen image comes back as a content URI in
	 * data.getData().
	 */
	private void skipPic() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK,null);
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(pickIntent, IMAGE_REQUEST_CODE);
	}

	private void openCamera() {
		// EXTRA_OUTPUT makes the camera write the full image to outFile, named by the current time
		// in milliseconds, which needs external storage mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} else {
			ToastUtil.ToastView(this, "请确认已经插入SD卡");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop step is ignored entirely, leaving the previous
		// avatar state untouched.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				startPhotoZoom(Uri.fromFile(outFile));
				break;
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case RESULT_REQUEST_CODE:
				// Cropped avatar: show it, save it locally, then upload it in the background
				if (data != null) {
					setImageToView(data);
					if(isheadchanged && img_path != null && !img_path.equals("")) {
						new Thread(uploadImageRunnable).start();
					}
				}
				break;
			}
		}
		// Passed on to the superclass for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sends the image to the system crop action with a 1:1 aspect and a 300 by 300 output;
	 * return-data true makes the crop come back as a bitmap in the "data" extra rather than a
	 * file.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
				.putExtra("crop", "true").putExtra("return-data", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	
	private void setImageToView(Intent data) {
		// Null extras skip the display and save but still set isheadchanged; a missing bitmap
		// returns early and leaves the flag as it was.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				return;
			}
			Drawable drawable = new BitmapDrawable(getResources(), photo);
			img_signin_avatar.setImageDrawable(drawable);
			try {
				// An IOException leaves img_path as it was, so the upload gate in onActivityResult
				// depends on the earlier value.
				img_path = saveMyBitmap(photo);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		isheadchanged = true;
	}
	
	@SuppressLint("NewApi")
	public String saveMyBitmap(Bitmap bitmap) throws IOException {
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
			File bitmapFile = new File(outDir, System.currentTimeMillis() + ".jpg");
			path = bitmapFile.toString();
			FileOutputStream fos = new FileOutputStream(bitmapFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} else {
			ToastUtil.ToastView(this, "请确认已经插入SD卡");
		}
		
		return path;
	}
	
	/**
	 * Reads the img_path field when the thread runs, not when the runnable is created.
	 */
	Runnable uploadImageRunnable = new Runnable() {
		
		@Override
		public void run() {
			ossuploadfile(img_path);
		}
	};
	
	public void ossuploadfile(String img_path) {
		// The object key is a fixed prefix, then year, "/", month, then the full local path; with
		// month "07" and a path starting with "/", the month is followed directly by that path.
		OSSFile ossFile = MyApplication.getOssService().getOssFile(MyApplication.getOssService().getOssBucket("365yulin"), "images/postImages/"+year+"/"+month+img_path);
		try {
			ossFile.setUploadFilePath(img_path, "image/jpg");
			// The upload continues in the background; this method returns before onSuccess or
			// onFailure runs.
			ossFile.ResumableUploadInBackground(new SaveCallback() {
				
				@Override
				public void onSuccess(String objectKey) {
					// headImg stays null until this callback runs; the register click checks it.
					headImg = objectKey;
					Log.v("RegisterForward", "headImg=" + headImg);
				}
				
				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
				}
				
				@Override
				public void onFailure(String objectKey, OSSException ossException) {
					// A failed upload is only logged, so headImg stays unset and the finish click
					// keeps asking for an avatar.
					ossException.printStackTrace();
					ossException.getException().printStackTrace();
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
