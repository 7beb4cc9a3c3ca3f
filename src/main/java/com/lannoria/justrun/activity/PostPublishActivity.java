/*
 * Lets the user write a post, choose a category and attach up to nine pictures, then publishes it.
 * Picked or photographed images are queued as paths in Bimp.drr. On each resume,
 * PublishGridAdapter.loading decodes the new paths into Bimp.bmp, saves a renamed copy of each and
 * starts a background resumable OSS upload. Each successful upload appends its object key to
 * uploadfile. Publishing turns uploadfile into a comma-separated key list and sends it with uid,
 * tag and the text on a worker thread, and handlerMain reports the outcome on the UI thread.
 * Bimp's static lists and counter are cleared on entry and after a successful post.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.callback.TaskImagesPostBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Tag;
import com.lannoria.justrun.model.TagText;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.rotate.RotateLoading;
import com.lannoria.justrun.util.Bimp;
import com.lannoria.justrun.util.FileUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 发表新的帖子
 * 
 */
public class PostPublishActivity extends Base2Activity implements View.OnClickListener {

	/**
	 * Request code for the camera intent; it is the only request onActivityResult handles.
	 */
	private static final int TAKE_PICTURE = 1;

	private InputMethodManager imm;
	private ImageView btn_back;// 返回按钮
	private TextView btn_publish;// 发布按钮
	private EditTextWithDelete et_post_content;// 贴子内容
	private GridView gv_post_imgs;// 贴子配图
	private PublishGridAdapter publishadapter;
	private String labelId = null;
	private TextView tv_title;
	private String content;
	private MaterialDialog materialDialog;
	private ListView listView;
	private User user;
	private String uid;
	private RotateLoading rotateloading;

	private Spinner spinner;
	/**
	 * Spinner labels in display order; each position maps to a server tag id in the selection
	 * listener and in the preselection chain in findViewById, so reordering this array means
	 * updating both.
	 */
	private String[] mData = { "业主", "二手", "求助", "跑步", "篮球", "羽毛球", "网球", "足球", "美食", "宠物", "租赁", "亲子", "心情" };
	/**
	 * Server tag id of the chosen category, first parsed from the labelId extra, then replaced on
	 * each spinner selection and sent as a string when publishing.
	 */
	private int tag;
	/**
	 * year and month form the date folder of every uploaded object key; month is always two
	 * digits.
	 */
	private String year, month;
	private int month_0;
	public String name;

	/**
	 * Folder the camera is told to write new photos into.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
	/**
	 * Object name and local path of the renamed copy of the image that loading handled last; they
	 * are set just before startAvatarUpload reads them.
	 */
	private String newStr = null;
	private String newStr_File = null;
	private ActionValue<?> value = new ActionValue<Object>();// 发帖返回的数据对象

	public OSSFile ossFile = null;
	/** 阿里云内部使用的OSS服务对象实例 **/
	public static OSSService ossService;
	/** 阿里云 AccessKeyId **/
	static final String accessKey = "YOUR_ACCESS_KEY_ID";
	/** 阿里云 AccessKeySecret **/
	static final String screctKey = "YOUR_ACCESS_KEY_SECRET";
	/** OSS 存储空间名 **/
	public static final String bucketName = "yulin365";
	/** 空间中相册对应保存在云端的目录名，开发者可自定义。**/
	public static final String serverStorageFolderName = "images/postImages/";
	/**
	 * Handler through which showPostToast runs toasts requested by upload callbacks.
	 */
	private static Handler handler = new Handler();
	/**
	 * Comma-terminated list of uploaded object keys, appended by the upload success callback and
	 * trimmed in onClick before publishing.
	 */
	private String uploadfile;

	static {
		// One OSS service per class load, shared by every instance of this screen and reconfigured
		// by setupAliyunOssService in each onCreate.
		ossService = OSSServiceProvider.getService();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is configured before onResume can start uploads.
		setupAliyunOssService();
		setContentView(R.layout.ljs_post_publish);

		// 得到时间
		Calendar date = Calendar.getInstance();
		this.year = String.valueOf(date.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so March gives 2 + 1 = 3, padded below to "03", while
		// November gives 11 and stays "11".
		this.month_0 = date.get(Calendar.MONTH) + 1;
		// 补0操作
		if (this.month_0 >= 1 && this.month_0 <= 9) {
			this.month = "0" + String.valueOf(this.month_0);
		} else if (this.month_0 >= 10 && this.month_0 <= 12) {
			this.month = String.valueOf(this.month_0);
		}
		Intent intent = getIntent();
		labelId = intent.getStringExtra("labelId");
		// labelId must be a numeric string; parseInt throws NumberFormatException on null or other
		// text, before any view exists.
		tag = Integer.parseInt(labelId);
		// Order matters: initData sets uid for uploads, findViewById needs tag to preselect the
		// spinner, and initUI and setListener need the found views.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// uid prefixes every uploaded file name and is sent with the post.
		user = MyApplication.getInstance().getUserInfo();
		this.uid = user.getUid();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		btn_publish = (TextView) findViewById(R.id.txt_right);
		tv_title = (TextView) findViewById(R.id.txt_title);
		et_post_content = (EditTextWithDelete) findViewById(R.id.et_post_content);
		gv_post_imgs = (GridView) findViewById(R.id.gv_post_imgs);
		rotateloading = (RotateLoading) findViewById(R.id.rotateloading);

		// 填充标签数据
		List<Tag> items = new ArrayList<Tag>();
		if (mData != null) {
			for (int i = 0; i < mData.length; i++) {
				items.add(new Tag(mData[i]));
			}
		}
		// 定位element
		spinner = (Spinner) findViewById(R.id.spinner);
		// 设置自定义适配器
		spinner.setAdapter(new TagSpinnerAdapter(PostPublishActivity.this, items));

		// 赋初始值
		if (tag == 3) {
			// Inverse of the listener's switch below: for example tag 14 selects position 4. A tag
			// not listed leaves the spinner's default selection.
			spinner.setSelection(0);
		} else if (tag == 4) {
			spinner.setSelection(1);
		} else if (tag == 5) {
			spinner.setSelection(2);
		} else if (tag == 7) {
			spinner.setSelection(3);
		} else if (tag == 14) {
			spinner.setSelection(4);
		} else if (tag == 8) {
			spinner.setSelection(5);
		} else if (tag == 15) {
			spinner.setSelection(6);
		} else if (tag == 16) {
			spinner.setSelection(7);
		} else if (tag == 17) {
			spinner.setSelection(8);
		} else if (tag == 18) {
			spinner.setSelection(9);
		} else if (tag == 19) {
			spinner.setSelection(10);
		} else if (tag == 9) {
			spinner.setSelection(11);
		} else if (tag == 10) {
			spinner.setSelection(12);
		}
		// Turns the chosen position back into the server tag id, for example position 5 gives tag
		// 8.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

				switch (position) {
				case 0:
					tag = 3;// 业主：3
					break;
				case 1:
					tag = 4;// 二手：4
					break;
				case 2:
					tag = 5;// 求助：5
					break;
				case 3:
					tag = 7;// 跑步:7
					break;
				case 4:
					tag = 14;// 篮球:14
					break;
				case 5:
					tag = 8;// 羽毛球:8
					break;
				case 6:
					tag = 15;// 网球:15
					break;
				case 7:
					tag = 16;// 足球:16
					break;
				case 8:
					tag = 17;// 美食:17
					break;
				case 9:
					tag = 18;// 宠物:18
					break;
				case 10:
					tag = 19;// 租赁:19
					break;
				case 11:
					tag = 9;// 亲子:9
					break;
				case 12:
					tag = 10;// 心情:10
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

	}

	@Override
	protected void initUI() {
		tv_title.setText("发表帖子");
		btn_publish.setText("发布");
		// Drops pictures, paths and the load counter left from an earlier post so the grid starts
		// empty.
		if (Bimp.bmp != null) {
			Bimp.drr.clear();
			Bimp.bmp.clear();
			Bimp.max = 0;
			Bimp.recycleBmp();
		}
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		gv_post_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

				// Index bmp.size() is the trailing add cell, which offers album or camera; any
				// other index opens PhotoActivity for that picture.
				if (index == Bimp.bmp.size()) {// 选择单个或多个图片
					getLayoutInflater();
					View view = PostPublishActivity.this.getLayoutInflater().inflate(R.layout.custom_layout, null);
					materialDialog = new MaterialDialog(PostPublishActivity.this);
					materialDialog.setContentView(view);
					listView = (ListView) view.findViewById(R.id.customLayoutListView);
					ArrayList<String> sample = new ArrayList<String>();
					sample.add("从手机相册选择");
					sample.add("拍照");
					ArrayAdapter<String> laf = new ArrayAdapter<String>(PostPublishActivity.this, R.layout.lv_item, R.id.lvItemTextView, sample);
					listView.setAdapter(laf);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
							case 0:
								materialDialog.dismiss();
								Utils.isIdentification = 0;
								Intent intent = new Intent(PostPublishActivity.this, AlbumActivity.class);
								startActivity(intent);
								break;
							case 1:
								materialDialog.dismiss();
								// The camera result comes back through onActivityResult, which
								// queues the file path; the next onResume loads it.
								selectPhoto();
								break;
							default:
								break;
							}
						}
					});

					materialDialog.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View clicked) {
							materialDialog.dismiss();
						}
					});
					materialDialog.setCanceledOnTouchOutside(true).show();

				} else {
					Intent intent = new Intent(PostPublishActivity.this, PhotoActivity.class);
					// ID is the grid index, which equals the picture's index in Bimp.bmp.
					intent.putExtra("ID", index);
					startActivity(intent);
				}
				// Runs after either branch, so the keyboard closes whenever a grid cell is tapped.
				imm.hideSoftInputFromWindow(gv_post_imgs.getWindowToken(), 0);
			}
		});
		et_post_content.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_right:// 发布
			content = et_post_content.getText().toString();
			// Only empty text blocks publishing; whitespace-only text passes.
			if (content.length() == 0) {
				ToastUtil.ToastView(PostPublishActivity.this, "内容不能为空");
			} else {

				uploadfile = Bimp.keptUploads(uploadfile);
				// Null becomes an empty string, and one trailing comma is cut, so "k1,k2," is sent
				// as "k1,k2".
				if (uploadfile == null) {
					uploadfile = "";
				} else if (uploadfile.endsWith(",")) {
					// 去掉末尾的逗号
					uploadfile = uploadfile.toString().substring(0, uploadfile.length() - 1);
					Log.v("lyz", "阿里云拼接成功=" + uploadfile);
				}

				// The indicator runs until handlerMain receives message 9006 or 2.
				rotateloading.start();

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The network call runs off the UI thread with handlerMain wrapped in
							// the callback object; any exception it throws is turned into message
							// 2.
							HttpUrlProvider.getIntance().getPostImage(PostPublishActivity.this, new TaskImagesPostBack(handlerMain), uid, String.valueOf(tag), content, uploadfile);
						} catch (Exception e) {
							handlerMain.sendEmptyMessage(2);
						}
					}
				}).start();
			}
			break;
		case R.id.et_post_content:
			// Asks to hide the keyboard only if it was shown implicitly.
			imm.hideSoftInputFromWindow(gv_post_imgs.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;
		default:
			break;
		}
	}

	/**
	 * 上传状态处理中枢
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerMain = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the UI thread, so toasts and finish are
			// allowed here.
			switch (msg.what) {
			case 9006:// 发帖结果
				value = (ActionValue<?>) msg.obj;
				if (value != null) {
					try {
						// On success Bimp is cleared and the screen closes; on a failed status the
						// pictures stay so the user can press publish again.
						if (value != null && value.isStatus()) {
							// 标记是下拉刷新
							Utils.setIsPull(true);
							ToastUtil.ToastView(PostPublishActivity.this, value.getStatusmsg());
							Bimp.drr.clear();
							Bimp.bmp.clear();
							Bimp.max = 0;
							Bimp.recycleBmp();
							finish();
						} else {
							ToastUtil.ToastView(PostPublishActivity.this, value.getStatusmsg());
						}
					} catch (Exception e) {
						ToastUtil.ToastView(PostPublishActivity.this, value.getStatusmsg());
					}
				} else {
					Bimp.drr.clear();
					Bimp.bmp.clear();
					Bimp.max = 0;
					Bimp.recycleBmp();
					ToastUtil.ToastView(PostPublishActivity.this, value.getStatusmsg());
				}
				// Stops the indicator in every 9006 case.
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				break;
			case 2:
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				ToastUtil.ToastView(PostPublishActivity.this, "网络错误，请检查网络");
				break;
			}
		}
	};

	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is rebuilt on each resume so pictures added while away are decoded and
		// uploaded; update starts that loading pass.
		publishadapter = new PublishGridAdapter(this);
		gv_post_imgs.setAdapter(publishadapter);
		publishadapter.update();
	}

	/**
	 * Path of the photo requested by the last selectPhoto call, read in onActivityResult because
	 * the result intent is not used.
	 */
	private String path = "";

	public void selectPhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		DateFormat df = new DateFormat();
		// The pattern yyyyMMdd_hhmmss uses Android's hh, the 12-hour clock hour.
		name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		Uri imageUri = Uri.fromFile(new File(PATH, name));
		path = new File(PATH, name).getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				// Caps the queue at nine paths, matching the grid, which hides its add cell at
				// position 9.
				if (Bimp.drr.size() < 9 && resultCode == -1) {
					Bimp.drr.add(path);
				}
				break;
			}
		}
	}

	/**
	 * 初始化阿里云oss服务
	 */
	private void setupAliyunOssService() {
		// Sets the region host, a private ACL for uploaded objects and signing with the access key
		// pair through the token generator below.
		ossService.setApplicationContext(getApplicationContext());
		ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
		ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);// 读取权限
		ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
		ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
			@Override
			public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource) {
				// String to sign: method, content MD5, content type and date each followed by a
				// newline, then the OSS headers and resource joined directly. OSSToolKit signs it
				// with the key pair.
				String content = new StringBuilder().append(httpMethod).append("\n").append(md5).append("\n").append(type).append("\n").append(date).append("\n").append(ossHeaders)
						.append(resource).toString();
				return OSSToolKit.generateToken(accessKey, screctKey, content);
			}
		});
		// Sets the service's reference time from the device clock, in epoch seconds.
		ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
		ClientConfiguration conf = new ClientConfiguration();
		// 15-second connect and socket timeouts, with at most 50 connections.
		conf.setConnectTimeout(15 * 1000);
		conf.setSocketTimeout(15 * 1000);
		conf.setMaxConnections(50);
		ossService.setClientConfiguration(conf);
	}

	/**
	 * Must run right after loading sets newStr and newStr_File; each call uploads on its own
	 * thread.
	 */
	public void startAvatarUpload() {
		final String key = newStr, file = newStr_File; // 下一张图片会改写这两个字段
		new Thread(new Runnable() {
			@Override
			public void run() {
				resumableUpload(key, file);// 断点上传
			}
		}).start();
	}

	public void resumableUpload(String newStr, String newStr_File) {

		// File size and start time are captured for the speed shown on success; File.length gives
		// 0 for a missing file.
		final long fileLength = new File(newStr_File).length();
		final long startTime = System.currentTimeMillis();

		// Example: uid "u1", source "/DCIM/a.jpg" and name "T.jpg" give newStr "u1_a_T.jpg" and
		// key images/postImages/<year>/<month>/u1_a_T.jpg.
		OSSFile ossFile = ossService.getOssFile(ossService.getOssBucket(bucketName), serverStorageFolderName+year+"/"+month+"/"+ newStr);// 准备上传的地址
		Log.v("lyz", "在阿里云=" + newStr);
		try {
			// A FileNotFoundException here is printed and no upload starts, so the key never
			// reaches uploadfile.
			ossFile.setUploadFilePath(newStr_File, "image/jpeg");// 支持本地文件路径上传
			Log.v("lyz", "上传阿里云=" + newStr_File);
			ossFile.ResumableUploadInBackground(new SaveCallback() {
				@Override
				public void onSuccess(String objectKey) {
					Log.v("lyz", "[onSuccess] - " + objectKey + " upload success!");
					// Locking on the activity makes concurrent successes append whole keys one at
					// a time: "" then "k1," then "k1,k2,".
					synchronized (PostPublishActivity.this) {
						if (uploadfile == null) {
							uploadfile = "";
						}
						uploadfile = uploadfile + objectKey + ",";
					}
					Log.v("lyz", "阿里云上传成功=" + uploadfile);
					// Example: 204800 bytes in 2 s gives 204800 / 2 / 1024 = 100 KB/s, shown as
					// "100.00".
					float second = (System.currentTimeMillis() - startTime) / (float) 1000;
					float speed = fileLength / second / 1024;
					// The ".00" pattern has no leading zero, so 0.5 is shown as ".50".
					DecimalFormat decimalFormat = new DecimalFormat(".00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
					String p = decimalFormat.format(speed);// format 返回的是字符串
					showPostToast("上传成功!平均上传速度为:" + p + "KB/s");
				}

				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
					Log.v("lyz", "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
				}

				@Override
				public void onFailure(String objectKey, OSSException ossException) {
					Log.v("lyz", "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
					// A failed key is never added to uploadfile, so the post goes out without that
					// picture.
					showPostToast("上传失败");
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upload callbacks may run off the UI thread, so the toast is posted through the static
	 * handler.
	 */
	private void showPostToast(final String content) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(PostPublishActivity.this, content, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Grid backed by Bimp.bmp with one trailing add cell.
	 */
	public class PublishGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int selectedPosition = -1;

		public PublishGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		// 确定刷新
		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// One extra cell for the add button; a null list gives an empty grid.
			return (Bimp.bmp == null) ? 0 : Bimp.bmp.size() + 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Views are inflated once and reused through the ViewHolder kept in the view's
				// tag.
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == Bimp.bmp.size()) {// 最后一个显示
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				// With nine pictures, the add cell at position 9 is hidden.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);// 最多9张图
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		// 图片加载后刷新列表
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 1 comes from loading's worker thread; this handler is created with the
				// adapter in onResume, so the refresh runs on the UI thread.
				switch (msg.what) {
				case 1:
					publishadapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * A worker walks Bimp.drr from index Bimp.max until max equals its size, then posts a
		 * final refresh. Holding the Bimp.class lock for the whole pass keeps two passes, for
		 * example from quick resumes, from handling the same index.
		 */
		public void loading() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (Bimp.class) {
					while (true) {
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								// Example: with max 2 and four paths, indexes 2 and 3 are decoded,
								// then max reaches 4 and the loop ends.
								String path = Bimp.drr.get(Bimp.max);
								Log.v("lyz", "原图路径=" + path);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								// 新图片名字

								DateFormat df = new DateFormat();
								name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
								// The file name needs a dot after its last slash, or substring
								// throws on the reversed bounds.
								newStr = uid + "_" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + "_" + name;// 动态图片名字
								newStr_File = FileUtils.SDPATH + newStr;// 动态图片路径
								FileUtils.saveBitmap(bm, newStr);
								startAvatarUpload();
								// max counts paths already decoded, saved and handed to upload.
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);

								Log.v("lyz", "新图片路径=" + newStr_File);

							} catch (IOException e) {
								e.printStackTrace();
								// Removing the unreadable path keeps max unchanged, so the next
								// path slides into this index.
								Bimp.drr.remove(Bimp.max); // 跳过无法读取的图片
							}
						}
					}
					}
				}
			}).start();
		}
	}

	/** 自定义 SpinnerAdapter */
	private class TagSpinnerAdapter extends ArrayAdapter<Tag> {
		/**
		 * Tags backing both the closed spinner view and its drop-down rows.
		 */
		List<Tag> datos = null;

		private Context context;

		public TagSpinnerAdapter(Context context, List<Tag> objects) {
			super(context, R.layout.spinner_selected_item, objects);
			this.context = context;
			this.datos = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.spinner_selected_item, null);
			}

			// 赋值
			TextView label = (TextView) v.findViewById(R.id.texto);
			// The closed spinner shows the name of the tag at position.
			label.setText(datos.get(position).getName());

			return v;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.spinner_list_item, parent, false);
			}
			// A TagText is attached once per row as its view holder and reused afterwards.
			if (row.getTag() == null) {
				TagText mTagText = new TagText();
				mTagText.setTextView((TextView) row.findViewById(R.id.texto));
				row.setTag(mTagText);
			}

			Tag mTag = datos.get(position);
			((TagText) row.getTag()).getTextView().setText(mTag.getName());

			// 设置背景
			if (spinner.getSelectedItemPosition() == position) {
				// The dot drawable marks the row of the currently selected category.
				row.findViewById(R.id.imageview).setBackgroundResource(R.drawable.sp_dot);
			} else {
				row.findViewById(R.id.imageview).setBackgroundResource(R.drawable.sp_nodot);
			}

			return row;
		}
	}
}
