/*
 * Screen for composing and publishing an event. It restores a saved draft into the form and lets
 * the user pick a category, start, end and deadline times, custom sign-up options and up to nine
 * photos, then posts everything to the server on a background thread. Photo paths collect in
 * Bimp.drr; GridAdapter.loading turns each one into a bitmap in Bimp.bmp, saves a renamed copy and
 * hands it to startAvatarUpload, whose OSS callback appends the uploaded object key to uploadfile.
 * Custom options live in MyAdapter.goodsData and are re-serialised into customOptionsData by
 * onActivityResult. Leaving through the back button or back key saves the form as a JSON draft,
 * while a successful publish clears the draft and the shared Bimp image state.
 */
package com.lannoria.justrun.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.AppSetting;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.Base2Activity;
import com.lannoria.justrun.base.CityManager;
import com.lannoria.justrun.callback.TaskImagesPostEventBack;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.BBSCaoGao;
import com.lannoria.justrun.model.City;
import com.lannoria.justrun.model.PostChoose;
import com.lannoria.justrun.model.Tag;
import com.lannoria.justrun.model.TagInfo;
import com.lannoria.justrun.model.TagText;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.rotate.RotateLoading;
import com.lannoria.justrun.util.Bimp;
import com.lannoria.justrun.util.FileUtils;
import com.lannoria.justrun.util.StringUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.CustomTagView;
import com.lannoria.justrun.view.MyListView;
import com.lannoria.justrun.widget.EditTextWithDelete;
import com.lannoria.justrun.time.WheelMain;
import com.lannoria.justrun.widget.MaterialDialog;
import com.lannoria.justrun.widget.MultiChoicDialog;
import com.lannoria.justrun.widget.SingleChoiceDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布活动
 */


public class PostEventActivity extends Base2Activity implements View.OnClickListener {

	/**
	 * Request code for the camera intent started by selectPhoto and matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000001;

	private ImageView btn_back;
	private TextView btn_publish;

	private TextView tv_title;
	/**
	 * Shows the Bimp.bmp thumbnails followed by one extra add cell; a position equal to
	 * Bimp.bmp.size() always means that add cell.
	 */
	private GridView gv_event_imgs;
	private GridAdapter adapter;

	private EditTextWithDelete EditT_activity_title; // 活动标题
	private EditTextWithDelete EditT_activity_detail; // 活动详情
	private InputMethodManager imm;

	private User user;

	private TextView EditT_address0;
	private RelativeLayout RelativeL_address0;

	private TextView TextV_start_time; // 活动开始时间
	private RelativeLayout RelativeL_start_time;

	private TextView TextV_end_time; // 活动结束时间
	private RelativeLayout RelativeL_end_time;

	private TextView TextV_jiezhi_time; // 活动截止时间
	private RelativeLayout RelativeL_jiezhi_time;

	private EditTextWithDelete EditT_address; // 活动地点
	private TextView	EditT_pople; // 活动人数
	private TextView	EditT_money; // 活动资金

	/**
	 * Category id sent with the post. It starts from the labelId extra and is then changed by the
	 * spinner; the position-to-id mapping is in findViewById.
	 */
	private int tag; // 活动分类
	private String labelId;

	private Spinner spinner;
	private List<TagInfo> tags;
	public MyAdapter myAdapter;
	private MyListView option_base_listview;

	/**
	 * Class-wide handler used only by showPostToast, so that upload callbacks can show a toast
	 * through its looper.
	 */
	private static Handler handler = new Handler(); // 弹出吐司用

	// 自定义选项内容
	private RelativeLayout RelativeL_option_info;
	/**
	 * Folder that selectPhoto asks the camera to write into.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
	public String name; // 图片文件名
	public static final String bucketName = "yulin365";

	/**
	 * This key and the secret below are passed to OSSToolKit.generateToken to sign every OSS
	 * request.
	 */
	static final String accessKey = "YOUR_ACCESS_KEY_ID";
	static final String screctKey = "YOUR_ACCESS_KEY_SECRET";

	/**
	 * Prefix of every uploaded object key; resumableUpload appends year, month and the file name
	 * after it.
	 */
	public static final String serverStorageFolderName = "images/activityImages/";

	/**
	 * Receives results from the publish thread. A message with what 2 means the request threw an
	 * exception; what 8006 carries the ActionValue answer in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerMain = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 网络错误
				// Stop the spinner that was started when publish was pressed, then show the
				// network error.
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				ToastUtil.ToastView(PostEventActivity.this, "网络错误，请检查网络");
				break;
			case 8006: // 发布活动的结果
				// On a true status the shared image lists and the saved draft are cleared before
				// the screen closes, so the next visit starts empty.
				value = (ActionValue<?>) msg.obj;
				if (value != null) {
					try {
						if (value != null && value.isStatus()) {
							Utils.setIsPull(true);
							ToastUtil.ToastView(PostEventActivity.this, value.getStatusmsg());
							Bimp.drr.clear();
							Bimp.bmp.clear();
							Bimp.max = 0;
							Bimp.recycleBmp();
							MyApplication.getInstance().saveEventCaoGao(""); // 发布成功后清空草稿
							finish();
						} else {
							ToastUtil.ToastView(PostEventActivity.this, value.getStatusmsg());
						}
					} catch (Exception e) {
						ToastUtil.ToastView(PostEventActivity.this, value.getStatusmsg());
					}
				} else {
					Bimp.drr.clear();
					Bimp.bmp.clear();
					Bimp.max = 0;
					Bimp.recycleBmp();
					ToastUtil.ToastView(PostEventActivity.this, value.getStatusmsg());
				}
				// The spinner is stopped after every 8006 message, whatever its outcome.
				if (rotateloading.isStart()) {
					rotateloading.stop();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One static OSS service is shared by all instances; setupAliyunOssService reconfigures it on
	 * each onCreate.
	 */
	public static OSSService ossService = OSSServiceProvider.getService();

	/**
	 * Full path the camera is asked to write to. It is kept so that onActivityResult can add it to
	 * Bimp.drr once the shot succeeds.
	 */
	private String path = "";

	private MaterialDialog materialDialog;

	/**
	 * Object name and local path of the image that loading is currently handling. Both are
	 * overwritten for every image, so startAvatarUpload copies them before starting its thread.
	 */
	private String newStr = null;
	private String newStr_File = null;

	final int REQUEST_CODE_CITY = 11;
	/**
	 * Current city id; 3537 is the fallback when no city is stored.
	 */
	private int cid = 3537;

	/**
	 * Two-digit month: for example, month_0 3 gives "03". Together with year it forms the OSS
	 * folder.
	 */
	private String month;

	/**
	 * uploadfile builds up as "key1,key2," from the OSS success callbacks; the trailing comma is
	 * removed at publish time.
	 */
	private String uploadfile, uploadfile1;

	private String title; // 标题
	private String content; // 内容
	private String startTime; // 开始时间
	private String endTime; // 结束时间
	private String deadLine; // 截至时间
	private String address; // 活动地点
	private String phone; // 手机号码
	private String limitNum; // 活动人数
	private String activityCost; // 活动费用
	private String other; // 其他
	/**
	 * JSON array string of the custom options, rebuilt in onActivityResult; it is set to an empty
	 * string at publish if nothing was built.
	 */
	private String customOptionsData;

	private int month_0;
	private String year;

	private SingleChoiceDialog mSingleChoiceDialog; // 单选的话
	private MultiChoicDialog mMultiChoicDialog; // 多选的话
	private List<String> mSingleDataList;
	private List<String> mMultiDataList;

	/**
	 * Draft list serialised with Gson. The back handlers append bean and save the list as a JSON
	 * array, which initData reads back on the next visit.
	 */
	private List<BBSCaoGao> list = new ArrayList<BBSCaoGao>();
	private BBSCaoGao bean = new BBSCaoGao();
	private String cityName;

	private CustomTagView mTagViews;

	/**
	 * Holds the last publish answer delivered to handlerMain.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	private ListView listView;
	private RotateLoading rotateloading;

	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Spinner labels. Their order must match both position-to-tag switches in findViewById.
	 */
	private String[] mData = new String[] { "跑步", "篮球", "羽毛球", "足球", "亲子", "聚餐", "娱乐", "其他" };
	/**
	 * Labels for the checkable tag grid; each one is wrapped in an unchecked TagInfo.
	 */
	private String[] mmData = new String[] { "姓名", "手机", "性别", "地址", "预算", "是否开车", "人数", "备注" };

	/**
	 * Order matters here: OSS is configured first, then the draft is loaded in initData, then
	 * views are filled from it, then listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupAliyunOssService();
		setContentView(R.layout.ljs_post_event);
		Calendar now = Calendar.getInstance();
		// Year and month are fixed once per screen, so every upload from this visit lands in the
		// same OSS folder.
		year = String.valueOf(now.get(Calendar.YEAR));
		month_0 = now.get(Calendar.MONTH) + 1;
		if (month_0 >= 1 && month_0 <= 9) {
			month = "0" + String.valueOf(month_0);
		} else if (month_0 >= 10 && month_0 <= 12) {
			month = String.valueOf(month_0);
		}

		labelId = getIntent().getStringExtra("labelId");
		// The caller must pass labelId as a numeric string, because Integer.parseInt throws a
		// NumberFormatException otherwise, null included.
		tag = Integer.parseInt(labelId);
		// Must run before findViewById, because the draft fields it loads are written into the
		// views there.
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		tags = new ArrayList<TagInfo>();
		user = MyApplication.getInstance().getUserInfo();
		phone = user.getPhone();

		// A stored value of 0 is treated as "no city chosen" and replaced with the default id; the
		// result is written back.
		int temp = AppSetting.getInstance().getIntPreferencesByKey("cid_home_page");
		if (temp == 0) {
			temp = 3537;
		}
		cid = temp;
		AppSetting.getInstance().saveIntPreferencesByKey("cid_home_page", cid); // 存储当前

		City city = CityManager.getInstance().getCityById(cid); // 获取当前城市
		if (city != null) {
			cityName = city.getName();
		}

		// The draft is a JSON array of objects written by onClick or onKeyDown. Each element
		// overwrites the same fields, so the last element wins.
		String bean = MyApplication.getInstance().getEventCaoGao();
		Log.v("lyz", "bean=" + bean);
		if (bean != null && bean.length() > 0) {
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject temp0 = null;
				try {
					temp0 = (JSONObject) jsonArr.get(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// These keys must match the field names Gson writes for BBSCaoGao. A missing
					// key throws JSONException, which leaves the remaining fields of that object
					// unread.
					title = temp0.getString("title");
					content = temp0.getString("content");
					address = temp0.getString("address");
					limitNum = temp0.getString("limitNum");
					activityCost = temp0.getString("activityCost");
					startTime = temp0.getString("startTime");
					endTime = temp0.getString("endTime");
					deadLine = temp0.getString("jieTime");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.img_back);
		btn_publish = (TextView) findViewById(R.id.txt_right);
		tv_title = (TextView) findViewById(R.id.txt_title);

		RelativeL_address0 = (RelativeLayout) findViewById(R.id.RelativeL_address0);
		EditT_address0 = (TextView) findViewById(R.id.EditT_address0);
		// cityName stays null when CityManager has no city for cid.
		EditT_address0.setText(cityName);

		EditT_activity_detail = (EditTextWithDelete) findViewById(R.id.EditT_activity_detail);

		gv_event_imgs = (GridView) findViewById(R.id.gv_event_imgs);
		EditT_activity_title = (EditTextWithDelete) findViewById(R.id.EditT_activity_title);

		rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
		RelativeL_start_time = (RelativeLayout) findViewById(R.id.RelativeL_start_time);
		TextV_start_time = (TextView) findViewById(R.id.TextV_start_time);

		RelativeL_jiezhi_time = (RelativeLayout) findViewById(R.id.RelativeL_jiezhi_time);
		TextV_jiezhi_time = (TextView) findViewById(R.id.TextV_jiezhi_time);

		RelativeL_end_time = (RelativeLayout) findViewById(R.id.RelativeL_end_time);
		TextV_end_time = (TextView) findViewById(R.id.TextV_end_time);

		EditT_address = (EditTextWithDelete) findViewById(R.id.EditT_address);
		EditT_pople = (EditTextWithDelete) findViewById(R.id.EditT_pople);
		EditT_money = (EditTextWithDelete) findViewById(R.id.EditT_money);

		RelativeL_option_info = (RelativeLayout) findViewById(R.id.RelativeL_option_info);
		spinner = (Spinner) findViewById(R.id.spinner);

		// Only an empty-string draft value gets the hint. A null or non-empty value goes to
		// setText, and the same rule applies to each field below.
		if (title != null && title.isEmpty()) {
			EditT_activity_title.setHint("请输入活动主题");
		} else {
			EditT_activity_title.setText(title);
		}

		if (content != null && content.isEmpty()) {
			EditT_activity_detail.setHint("添加活动介绍,让小伙伴更加的了解活动~");
		} else {
			EditT_activity_detail.setText(content);
		}

		if (address != null && address.isEmpty()) {
			EditT_address.setHint("请输入活动的详细地址");
		} else {
			EditT_address.setText(address);
		}

		if (limitNum != null && limitNum.isEmpty()) {
			EditT_pople.setHint("请输入活动所需的人数");
		} else {
			EditT_pople.setText(limitNum);
		}

		if (activityCost != null && activityCost.isEmpty()) {
			EditT_money.setHint("默认免费");
		} else {
			EditT_money.setText(activityCost);
		}

		if (startTime != null && startTime.isEmpty()) {
			TextV_start_time.setHint("开始时间");
		} else {
			TextV_start_time.setText(startTime);
		}

		if (endTime != null && endTime.isEmpty()) {
			TextV_end_time.setHint("结束时间");
		} else {
			TextV_end_time.setText(endTime);
		}

		if (deadLine != null && deadLine.isEmpty()) {
			TextV_jiezhi_time.setHint("截止时间");
		} else {
			TextV_jiezhi_time.setText(deadLine);
		}

		List<Tag> items = new ArrayList<Tag>();

		for (int i = 0; i < mData.length; i++) {
			items.add(new Tag(mData[i]));
		}
		// Each label from mData becomes one Tag, so spinner positions 0 to 7 follow mData's order.
		spinner.setAdapter(new TagSpinnerAdapter(this, items));
		// Maps the category id to a spinner position. For example, tag 16 selects position 3; an
		// id not listed here leaves the spinner's default selection.
		if (tag == 7) {
			spinner.setSelection(0);
		} else if (tag == 14) {
			spinner.setSelection(1);
		} else if (tag == 8) {
			spinner.setSelection(2);
		} else if (tag == 16) {
			spinner.setSelection(3);
		} else if (tag == 9) {
			spinner.setSelection(4);
		} else if (tag == 11) {
			spinner.setSelection(5);
		} else if (tag == 12) {
			spinner.setSelection(6);
		} else if (tag == 13) {
			spinner.setSelection(7);
		}

		// Inverse of the mapping above. For example, position 3 sets tag back to 16. Both switches
		// must be changed together.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					tag = 7;
					break;
				case 1:
					tag = 14;
					break;
				case 2:
					tag = 8;
					break;
				case 3:
					tag = 16;
					break;
				case 4:
					tag = 9;
					break;
				case 5:
					tag = 11;
					break;
				case 6:
					tag = 12;
					break;
				case 7:
					tag = 13;
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// 获取数据
		if (mmData != null) {
			// Every option in the tag grid starts unchecked.
			for (int i = 0; i < mmData.length; i++) {
				TagInfo mTagInfo = new TagInfo(false, mmData[i]);
				tags.add(mTagInfo);
			}
		}

		mTagViews = (CustomTagView) findViewById(R.id.tagviews);
		// Layout settings for the tag grid: three columns, plus spacing and height values handed
		// to CustomTagView.
		mTagViews.setColumns(3);
		mTagViews.setLinePadding(15);
		mTagViews.setTagMaeginEdage(22);
		mTagViews.setTagPadding(15);
		mTagViews.setTagHeight(35);
		mTagViews.setTags(tags);
		mTagViews.setCheckable(true);

		option_base_listview = (MyListView) findViewById(R.id.option_base_listview);
		// The custom option list starts empty; entries arrive through onActivityResult with
		// request code 0.
		myAdapter = new MyAdapter(this);
		option_base_listview.setAdapter(myAdapter);
	}

	@Override
	protected void initUI() {
		tv_title.setText("发布活动");
		btn_publish.setText("发布");
		if (Bimp.bmp != null) {
			Bimp.drr.clear();
			Bimp.bmp.clear();
			Bimp.max = 0;
			Bimp.recycleBmp();
		}
		// Resets the extra tag text that publish reads back as other.
		Utils.setTextId(null); // 把标签以及自定义选项置空
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		RelativeL_address0.setOnClickListener(this);
		RelativeL_option_info.setOnClickListener(this);

		gv_event_imgs.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on the add cell offers album or camera in a dialog; a tap on a thumbnail
				// opens it.
				if (position == Bimp.bmp.size()) {
					// 点击添加按钮，选择图片来源
					PostEventActivity.this.getLayoutInflater();

					View content = PostEventActivity.this.getLayoutInflater().inflate(R.layout.custom_layout, null);
					materialDialog = new MaterialDialog(PostEventActivity.this);
					materialDialog.setContentView(content);
					listView = (ListView) content.findViewById(R.id.customLayoutListView);

					ArrayList<String> name = new ArrayList<>();
					name.add("从手机相册选择");
					name.add("拍照");
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(PostEventActivity.this, R.layout.lv_item,
							R.id.lvItemTextView, name);
					listView.setAdapter(adapter);

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
							case 0: // 从本地选择
								materialDialog.dismiss();
								Utils.isIdentification = 0;
								Intent intent = new Intent(PostEventActivity.this, AlbumActivity.class);
								startActivity(intent);
								break;
							case 1: // 拍照
								materialDialog.dismiss();
								// The camera route: selectPhoto starts the capture and
								// onActivityResult adds the path.
								selectPhoto();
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

				} else {
					// 点击已选图片
					Intent intent = new Intent(PostEventActivity.this, PhotoActivity.class);
					// PhotoActivity receives the tapped thumbnail's index under "ID".
					intent.putExtra("ID", position);
					startActivity(intent);
				}
				// The keyboard is hidden after any tap in the grid, on either path.
				imm.hideSoftInputFromWindow(gv_event_imgs.getWindowToken(), 0); // 隐藏软键盘
			}
		});

		EditT_activity_detail.setOnClickListener(this);
		EditT_activity_title.setOnClickListener(this);
		RelativeL_start_time.setOnClickListener(this);
		RelativeL_end_time.setOnClickListener(this);
		RelativeL_jiezhi_time.setOnClickListener(this);
		EditT_address.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// The back button reads every field into bean, so the draft reflects exactly what is
			// currently on screen.
			title = EditT_activity_title.getText().toString().trim();
			content = EditT_activity_detail.getText().toString().trim();
			address = EditT_address.getText().toString().trim();
			limitNum = EditT_pople.getText().toString().trim();
			activityCost = EditT_money.getText().toString().trim();
			startTime = TextV_start_time.getText().toString().trim();
			endTime = TextV_end_time.getText().toString().trim();
			deadLine = TextV_jiezhi_time.getText().toString().trim();

			bean.setTitle(title);
			bean.setContent(content);
			bean.setAddress(address);
			bean.setLimitNum(limitNum);
			bean.setActivityCost(activityCost);
			bean.setStartTime(startTime);
			bean.setEndTime(endTime);
			bean.setJieTime(deadLine);

			list.add(bean);
			// Gson writes the list as a JSON array of bean objects, which is the shape initData
			// parses.
			String caogao_info = new Gson().toJson(list);
			Log.v("lyz", "caogao_info=" + caogao_info);
			MyApplication.getInstance().saveEventCaoGao(caogao_info);

			finish();
			break;
		case R.id.txt_right: // 发布活动
			// Publish reads the same fields as the back handler, then validates them.
			title = EditT_activity_title.getText().toString().trim();
			content = EditT_activity_detail.getText().toString().trim();
			address = EditT_address.getText().toString().trim();
			limitNum = EditT_pople.getText().toString().trim();
			activityCost = EditT_money.getText().toString().trim();
			startTime = TextV_start_time.getText().toString().trim();
			endTime = TextV_end_time.getText().toString().trim();
			deadLine = TextV_jiezhi_time.getText().toString().trim();
			
			Log.v("lyz","title="+title+"content="+content+"address="+address
					+ "limitNum=" + limitNum + "activityCost=" + activityCost + "startTime=" + startTime
					+ "endTime=" + endTime + "jieTime=" + deadLine);

			// The checks run in this order and the first empty required field stops with a toast.
			// Deadline and cost are not checked.
			if (StringUtils.isNullOrEmpty(title)) {
				Toast.makeText(getApplicationContext(), "活动标题必须填写", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isNullOrEmpty(content)) {
				Toast.makeText(getApplicationContext(), "活动详情必须填写", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isNullOrEmpty(address)) {
				Toast.makeText(getApplicationContext(), "活动地点必须填写", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isNullOrEmpty(limitNum)) {
				Toast.makeText(getApplicationContext(), "活动人数必须填写", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isNullOrEmpty(startTime)) {
				Toast.makeText(getApplicationContext(), "活动开始时间必须填写", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isNullOrEmpty(endTime)) {
				Toast.makeText(getApplicationContext(), "活动结束时间必须填写", Toast.LENGTH_SHORT).show();
				return;
			}

			// After Bimp.keptUploads, a null becomes "" and one trailing comma is dropped: for
			// example, "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
			uploadfile = Bimp.keptUploads(uploadfile);
			if (uploadfile == null) {
				uploadfile = "";
			} else if (uploadfile.endsWith(",")) {
				// 去掉末尾多余的“，”
				uploadfile = uploadfile.toString().substring(0, uploadfile.length() - 1);
				Log.v("lyz", "阿里云拼接成功=" + uploadfile);
			}
			if (customOptionsData == null) {
				customOptionsData = "";
			}
			// other is the extra tag text from Utils, or "" when none is set.
			if (Utils.getTextId() == null) {
				other = "";
			} else {
				other = Utils.getTextId();
			}

			Log.v("lyz", "111=" + Utils.getTextId() + "uploadfile=" + uploadfile + "customOptionsData="
					+ customOptionsData);
			// The spinner keeps turning until handlerMain receives message 2 or 8006.
			rotateloading.start();
			// The network call runs off the main thread; its answer comes back through
			// TaskImagesPostEventBack to handlerMain.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The label argument is "1,2," followed by other: with an empty other it
						// is just "1,2,".
						HttpUrlProvider.getIntance().getPostEventImage(PostEventActivity.this,
								new TaskImagesPostEventBack(handlerMain), phone, String.valueOf(tag), title, content,
								address, startTime, endTime, deadLine, limitNum, activityCost, 1 + "," + 2 + "," + other,
								uploadfile, customOptionsData
								);
					} catch (Exception e) {
						// Any exception thrown by the request becomes message 2, shown as a
						// network error.
						handlerMain.sendEmptyMessage(2);
					}
				}
			}).start();
			break;

		case R.id.EditT_activity_title:
			// For the three text fields, a tap only hides the keyboard when it was shown
			// implicitly.
			imm.hideSoftInputFromWindow(gv_event_imgs.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;
		case R.id.EditT_address:
			imm.hideSoftInputFromWindow(gv_event_imgs.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;
		case R.id.EditT_activity_detail:
			imm.hideSoftInputFromWindow(gv_event_imgs.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;
		// 点击自定义选项
		case R.id.RelativeL_option_info:
			openBottomSheet(RelativeL_option_info);
			break;
		case R.id.RelativeL_start_time: // 选开始、结束、截止时间
		case R.id.RelativeL_end_time:
		case R.id.RelativeL_jiezhi_time:
			// One handler serves three rows; the clicked row decides which TextView receives the
			// chosen time.
			final TextView time = v == RelativeL_start_time ? TextV_start_time : v == RelativeL_end_time ? TextV_end_time : TextV_jiezhi_time;
			View picker = View.inflate(this, R.layout.timepicker, null);
			final WheelMain wheel = new WheelMain(picker);
			Calendar now = Calendar.getInstance();
			// The wheel starts at the current date, hour and minute, with seconds set to 0.
			wheel.initDateTimePicker(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0);
			materialDialog = new MaterialDialog(this).setView(picker).setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The separators passed here shape the text that publish later reads back as
					// the start, end or deadline time.
					time.setText(wheel.getTime("-", "-", " ", ":", ":", ""));
					materialDialog.dismiss();
				}
			});
			materialDialog.show();
			break;
		}

	}

	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			title = EditT_activity_title.getText().toString().trim();
			content = EditT_activity_detail.getText().toString().trim();
			address = EditT_address.getText().toString().trim();
			limitNum = EditT_pople.getText().toString().trim();
			activityCost = EditT_money.getText().toString().trim();
			startTime = TextV_start_time.getText().toString().trim();
			endTime = TextV_end_time.getText().toString().trim();
			deadLine = TextV_jiezhi_time.getText().toString().trim();

			bean.setTitle(title);
			bean.setContent(content);
			bean.setAddress(address);
			bean.setLimitNum(limitNum);
			bean.setActivityCost(activityCost);
			bean.setStartTime(startTime);
			bean.setEndTime(endTime);
			bean.setJieTime(deadLine);
			list.add(bean);

			String caogao_info = new Gson().toJson(list);
			Log.v("lyz", "caogao_info=" + caogao_info);
			MyApplication.getInstance().saveEventCaoGao(caogao_info); // 保存活动草稿
			finish();
			overridePendingTransition(R.anim.translate_horizontal_finish_in, R.anim.translate_horizontal_finish_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public String getString(String name) {
		String s0 = null;
		if (name == null) {
			s0 = "";
		} else {
			for (int i = name.length() - 1; i > 0; i--) {
				name.charAt(i);
			}
		}
		return s0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter = new GridAdapter(this);
		adapter.update();
		gv_event_imgs.setAdapter(adapter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private boolean shape;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// One more cell than there are bitmaps: the add cell.
			return (Bimp.bmp.size() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				// Index 9 means nine photos are already shown, so the add cell is hidden.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Processes the paths in Bimp.drr from index Bimp.max onward, one at a time. For each one
		 * it makes a bitmap, saves a renamed copy, starts its upload and refreshes the grid.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					// Locking on Bimp.class keeps two loaders started by quick resumes from
					// processing the same index.
					synchronized (Bimp.class) {
					while (true) {
						// Bimp.max counts processed paths; once it equals the number of paths, one
						// final refresh is sent and the loop ends.
						if (Bimp.max == Bimp.drr.size()) { // 所有图片都已处理完
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {

							try {
								String path = Bimp.drr.get(Bimp.max);// 拿到照片的路径

								Bitmap bm = Bimp.revitionImageSize(path); // 如果从相册选中的照片需要把它变成Bitmap格式
								Bimp.bmp.add(bm); // 将处理过的图片添加到bmp集合中
								// 拼接成 发布活动的长名子
								new DateFormat();
								// The new name is the phone number, the original base name and a
								// timestamp: for example, a path ending "/IMG01.jpg" becomes
								// "<phone>_IMG01_<time>.jpg".
								name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
								newStr = phone + "_"
										+ path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + "_" + name;
								// 剪切图片后的本地新路径
								newStr_File = FileUtils.SDPATH + newStr;
								FileUtils.saveBitmap(bm, newStr); // 通过新地址保存该图片
								// The upload starts before Bimp.max advances and runs on its own
								// thread, so this loop goes straight on to the next path.
								startAvatarUpload();

								Bimp.max += 1; // 当前图片完成后加1
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
								Log.v("lyz", "新图片路径=" + newStr_File);
							} catch (IOException e) {
								e.printStackTrace();
								// Removing the failed path shifts the next one into index
								// Bimp.max, so the loop retries the same index and nothing is
								// uploaded for the failed file.
								Bimp.drr.remove(Bimp.max); // 处理失败也跳过该图片
							}
						}
					}
					}
				}
			}).start();
		}
	}

	/**
	 * Names the photo after the current time and stores its full path in path. The capture is
	 * started with EXTRA_OUTPUT, so the camera writes to that file.
	 */
	public void selectPhoto() { // 启动相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		DateFormat g = new DateFormat();
		name = g.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		Uri imageUri = Uri.fromFile(new File(PATH, name)); // 指定照片保存路径
		path = new File(PATH, name).getPath(); // 保存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_PICTURE);

	}

	// 拍摄、自定义选项、选择城市后返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// A resultCode of -1 is RESULT_OK; the path is added only while fewer than nine are
			// queued.
			if (Bimp.drr.size() < 9 && resultCode == -1) {
				Bimp.drr.add(path);
			}
			break;

		case 0:
			// Request code 0 comes from all three bottom-sheet entries. The delete button also
			// calls this with null data, so only the rebuild below runs.
			if (data != null) {
				PostChoose mPostChoose = (PostChoose) data.getExtras().getSerializable("choosetype");
				mPostChoose.setChooseTitle(mPostChoose.getChooseTitle());
				mPostChoose.setChooseItem1(mPostChoose.getChooseItem1());
				mPostChoose.setChooseItem2(mPostChoose.getChooseItem2());
				mPostChoose.setChooseItem3(mPostChoose.getChooseItem3());
				mPostChoose.setChooseItem4(mPostChoose.getChooseItem4());
				mPostChoose.setChooseItem5(mPostChoose.getChooseItem5());
				// New options are inserted at the front, so the newest shows first in the list.
				myAdapter.goodsData.add(0, mPostChoose);
				myAdapter.notifyDataSetChanged();
				option_base_listview.invalidate();
			} // 添加或删除一项后都重算 customOptionsData

				// Rebuilds the whole array from goodsData. Empty items are left out: for example,
				// {"chooseType":"1","chooseTitle":"T","chooseItem1":"A","chooseItem2":"B"}.
				JSONArray jsonArray = new JSONArray();
				if (!(myAdapter.goodsData.size() < 0)) {
					for (int i = 0; i < myAdapter.goodsData.size(); i++) {
						JSONObject json = new JSONObject();
						try {
							String type_choose = myAdapter.goodsData.get(i).getChooseType();
							String type_title = myAdapter.goodsData.get(i).getChooseTitle();
							String a = myAdapter.goodsData.get(i).getChooseItem1();
							String b = myAdapter.goodsData.get(i).getChooseItem2();
							String c = myAdapter.goodsData.get(i).getChooseItem3();
							String d = myAdapter.goodsData.get(i).getChooseItem4();
							String e = myAdapter.goodsData.get(i).getChooseItem5();
							String f = myAdapter.goodsData.get(i).getChooseItem6();
							json.put("chooseType", type_choose);
							json.put("chooseTitle", type_title);
							if (a != null && a.length() != 0) {
								json.put("chooseItem1", a);
							}
							if (b != null && b.length() != 0) {
								json.put("chooseItem2", b);
							}
							if (c != null && c.length() != 0) {
								json.put("chooseItem3", c);
							}
							if (d != null && d.length() != 0) {
								json.put("chooseItem4", d);
							}
							if (e != null && e.length() != 0) {
								json.put("chooseItem5", e);
							}
							if (f != null && f.length() != 0) {
								json.put("chooseItem6", f);
							}
							jsonArray.put(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// An empty option list gives "[]".
				customOptionsData = jsonArray.toString();
				Log.v("lyz", "customOptionsData=" + customOptionsData);
			break;
		case REQUEST_CODE_CITY:
			// City picker result: it updates cid, the stored preference and the city label
			// together.
			if (resultCode == RESULT_OK && data != null) {
				City city = (City) data.getSerializableExtra("data");
				cid = city.getId();
				cityName = city.getName();
				AppSetting.getInstance().saveIntPreferencesByKey("cid_home_page", cid);
				EditT_address0.setText(cityName);
			}
			break;
		}
	}

	/**
	 * Sets up the shared OSS client: signing with the access key pair, private ACL, the clock base
	 * and the connection limits.
	 */
	private void setupAliyunOssService() {
		ossService.setApplicationContext(getApplicationContext());
		ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
		ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);
		ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
		ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
			@Override
			public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
					String resource) {
				// 用accessKey和accessKeySecret对请求签名
				String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
				return OSSToolKit.generateToken(accessKey, screctKey, content);
			}
		});
		// Sets the client clock from device time in epoch seconds, dividing milliseconds by 1000.
		ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);

		ClientConfiguration conf = new ClientConfiguration();
		// 15 * 1000 gives 15000 ms for both the connect and the socket timeout.
		conf.setConnectTimeout(15 * 1000);
		conf.setSocketTimeout(15 * 1000);
		conf.setMaxConnections(50);
		ossService.setClientConfiguration(conf);
	}

	/**
	 * Called by loading right after each image is saved; the upload setup runs on a new thread so
	 * the loader is not held up.
	 */
	public void startAvatarUpload() {
		final String key = newStr, file = newStr_File; // 下一张图片会改写这两个字段
		new Thread(new Runnable() {

			@Override
			public void run() {
				resumableUpload(key, file);
			}
		}).start();

	}

	/**
	 * Starts a resumable background upload of one local file to the OSS bucket. On success it
	 * appends the object key to uploadfile for publish.
	 */
	public void resumableUpload(String newStr, String newStr_File) {

		// 上传过程
		File file = new File(newStr_File); // 要上传的文件
		// File size and start time are captured so that the success callback can compute the
		// average speed.
		final long upload_file_size = file.length(); // 上传文件长度
		// 记录开始时间
		final long upload_start_time = System.currentTimeMillis();

		// Object key is the folder prefix, then year/month/, then the file name: for example
		// "images/activityImages/<year>/03/<name>".
		OSSFile uploadObject = ossService.getOssFile(ossService.getOssBucket(bucketName), serverStorageFolderName
				+ year + "/" + month + "/" + newStr); 

		Log.v("lyz",	"在阿里云="+newStr);
		try {
			uploadObject.setUploadFilePath(newStr_File, "image/jpeg");
			Log.v("lyz", "上传阿里云="+newStr_File);
			// 上传文件并注册回调函数
			uploadObject.ResumableUploadInBackground(new SaveCallback() {
				@Override
				public void onSuccess(String objectKey) {
					Log.v("lyz", "[onSuccess] - " + objectKey + " upload success!");
					// Several uploads can finish at once and each appends to uploadfile, so the
					// append is locked on the activity.
					synchronized (PostEventActivity.this) {
						if (uploadfile == null) {
							uploadfile = "";
						}
						uploadfile = uploadfile + objectKey + ","; // 多张图片中间以“，”隔开
					}
					Log.v("lyz", "阿里云上传成功="+uploadfile);

					// 上传成功后显示该条信息上传的时间并给提示
					float time_tmp = (System.currentTimeMillis() - upload_start_time) / 1000.0f;
					float speed_tmp = (upload_file_size / time_tmp) / 1024.0f;
					DecimalFormat decimalFormat = new DecimalFormat(".00");
					String speed = decimalFormat.format(speed_tmp);

					showPostToast("上传成功!平均上传速度为:" + speed + "KB/s");
				}

				@Override
				public void onProgress(String objectKey, int byteCount, int totalSize) {
					Log.v("lyz", "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: "
							+ totalSize);
				}

				@Override
				public void onFailure(String objectKey, OSSException ossException) {
					// A failed upload only logs and shows a toast; its key is never added, so
					// publish sends the post without that image.
					Log.v("lyz", "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
					showPostToast("上传失败");
				}

			});

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Upload callbacks can run off the main thread, so the toast is posted through handler instead
	 * of being shown directly.
	 */
	private void showPostToast(final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PostEventActivity.this, content, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Bottom sheet with three entries. The first opens PostTextViewActivity with type_1 "0", the
	 * others open PostChooseTextActivity with "1" or "2", and all use request code 0 so the result
	 * reaches onActivityResult.
	 */
	public void openBottomSheet(View view) {
		View view0 = getLayoutInflater().inflate(R.layout.bottom_sheet2, null);
		TextView txt_backup = (TextView) view0.findViewById(R.id.txt_backup);
		TextView txt_detail = (TextView) view0.findViewById(R.id.txt_detail);
		TextView txt_open = (TextView) view0.findViewById(R.id.txt_open);

		final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
		mBottomSheetDialog.setContentView(view0);
		mBottomSheetDialog.setCancelable(true);
		// Full width and bottom gravity make the dialog sit as a sheet at the bottom of the
		// screen.
		mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
		mBottomSheetDialog.show();
		txt_backup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mBottomSheetDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(PostEventActivity.this, PostTextViewActivity.class);
				intent.putExtra("type_1", "0");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		txt_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mBottomSheetDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(PostEventActivity.this, PostChooseTextActivity.class);
				intent.putExtra("type_1", "1");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
		txt_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mBottomSheetDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(PostEventActivity.this, PostChooseTextActivity.class);
				intent.putExtra("type_1", "2");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			}
		});
	}

	/**
	 * Adapter over the custom options. Each row shows a type icon and a title, deletes on its
	 * delete icon and previews its choices on tap.
	 */
	private class MyAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private ArrayList<PostChoose> goodsData;
		/**
		 * Set by the item click before initDialog, which reads it to take the dialog title.
		 */
		private int mpostion;

		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			goodsData = new ArrayList<PostChoose>();
		}

		/**
		 * Builds both the single- and multi-choice dialogs on every call, using the current item
		 * lists and the title at mpostion.
		 */
		public void initDialog(boolean[] selectedIndexs) {
			mSingleChoiceDialog = new SingleChoiceDialog(context, mSingleDataList);
			mSingleChoiceDialog.setTitle(goodsData.get(mpostion).getChooseTitle());
			mMultiChoicDialog = new MultiChoicDialog(context, mMultiDataList, selectedIndexs);
			mMultiChoicDialog.setTitle(goodsData.get(mpostion).getChooseTitle());
		}

		public void showSingleChoiceDialog() {
			mSingleChoiceDialog.show();
		}

		public void showMultiChoiceDialog() {
			mMultiChoicDialog.show();
		}

		@Override
		public int getCount() {
			return goodsData.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself; rows never call getItem, since they read goodsData
			// directly.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (converView == null) {
				holder = new ViewHolder();
				converView = View.inflate(context, R.layout.ljs_post_choose_item, null);
				holder.goods_item = (RelativeLayout) converView.findViewById(R.id.goods_item);
				holder.goods_imageview = (ImageView) converView.findViewById(R.id.goods_imageview);
				holder.goodsTitle = (TextView) converView.findViewById(R.id.goods_title);
				holder.goods_delete = (ImageView) converView.findViewById(R.id.goods_delete);
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			final PostChoose postChoose = goodsData.get(position);
			holder.goodsTitle.setText(postChoose.getChooseTitle());

			// chooseType is parsed as an int: 0 is single-line entry, 1 single choice, 2 multiple
			// choice, each with its own icon.
			if (Integer.parseInt(goodsData.get(position).getChooseType()) == 0) { // 单行填写
				holder.goods_imageview.setImageDrawable(context.getResources().getDrawable(
						R.drawable.join_option_single_line));
			} else if (Integer.parseInt(goodsData.get(position).getChooseType()) == 1) { // 单选
				holder.goods_imageview.setImageDrawable(context.getResources().getDrawable(
						R.drawable.join_option_single_choice));
			} else if (Integer.parseInt(goodsData.get(position).getChooseType()) == 2) { // 多选
				holder.goods_imageview.setImageDrawable(context.getResources().getDrawable(
						R.drawable.join_option_mult_choice));
			}
			// 点击删除的时候
			holder.goods_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After removal, onActivityResult is called with null data so that
					// customOptionsData is rebuilt without the removed option.
					goodsData.remove(position);
					myAdapter.notifyDataSetChanged();
					onActivityResult(0, RESULT_CANCELED, null);
				}
			});

			// 点击条目查看选项
			holder.goods_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mpostion = position; // initDialog 用它取标题
					if (Integer.parseInt(goodsData.get(position).getChooseType()) == 0) {
						Toast.makeText(context, "单行填写项     " + goodsData.get(position).getChooseTitle(),
								Toast.LENGTH_LONG).show();
					} else if (Integer.parseInt(goodsData.get(position).getChooseType()) == 1) {
						// Only non-empty items are shown, so the list holds between zero and six
						// entries.
						mSingleDataList = new ArrayList<String>();
						String a = goodsData.get(position).getChooseItem1();
						String b = goodsData.get(position).getChooseItem2();
						String c = goodsData.get(position).getChooseItem3();
						String d = goodsData.get(position).getChooseItem4();
						String e = goodsData.get(position).getChooseItem5();
						String f = goodsData.get(position).getChooseItem6();
						if (a != null && a.length() != 0) {
							mSingleDataList.add(a);
						}
						if (b != null && b.length() != 0) {
							mSingleDataList.add(b);
						}
						if (c != null && c.length() != 0) {
							mSingleDataList.add(c);
						}
						if (d != null && d.length() != 0) {
							mSingleDataList.add(d);
						}
						if (e != null && e.length() != 0) {
							mSingleDataList.add(e);
						}
						if (f != null && f.length() != 0) {
							mSingleDataList.add(f);
						}
						// An all-false array means nothing is preselected in the dialog.
						boolean[] selectedIndexs = new boolean[mSingleDataList.size()];
						initDialog(selectedIndexs);
						showSingleChoiceDialog();
					} else if (Integer.parseInt(goodsData.get(position).getChooseType()) == 2) {
						mMultiDataList = new ArrayList<String>();
						String a = goodsData.get(position).getChooseItem1();
						String b = goodsData.get(position).getChooseItem2();
						String c = goodsData.get(position).getChooseItem3();
						String d = goodsData.get(position).getChooseItem4();
						String e = goodsData.get(position).getChooseItem5();
						String f = goodsData.get(position).getChooseItem6();
						if (a != null && a.length() != 0) {
							mMultiDataList.add(a);
						}
						if (b != null && b.length() != 0) {
							mMultiDataList.add(b);
						}
						if (c != null && c.length() != 0) {
							mMultiDataList.add(c);
						}
						if (d != null && d.length() != 0) {
							mMultiDataList.add(d);
						}
						if (e != null && e.length() != 0) {
							mMultiDataList.add(e);
						}
						if (f != null && f.length() != 0) {
							mMultiDataList.add(f);
						}
						boolean[] selectedIndexs = new boolean[mMultiDataList.size()];
						initDialog(selectedIndexs);
						showMultiChoiceDialog();
					}
				}
			});
			return converView;
		}
	}

	/**
	 * View holder for MyAdapter rows: title, type icon, delete icon and the clickable row.
	 */
	class ViewHolder {
		public TextView goodsTitle;
		public ImageView goods_imageview, goods_delete;
		public RelativeLayout goods_item;
	}

	/**
	 * Spinner adapter for the category Tags, with separate layouts for the closed spinner and its
	 * dropdown rows.
	 */
	private class TagSpinnerAdapter extends ArrayAdapter<Tag> {
		List<Tag> datos = null;
		private Context context;

		public TagSpinnerAdapter(Context context, List<Tag> datos) {
			super(context, R.layout.spinner_selected_item, datos);
			this.context = context;
			this.datos = datos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.spinner_selected_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.texto);
			textView.setText(datos.get(position).getName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.spinner_list_item, parent, false);
			}

			// The row's TextView is cached in a TagText tag, so recycled rows skip the lookup.
			if (row.getTag() == null) {
				TagText mTagText = new TagText();
				mTagText.setTextView((TextView) row.findViewById(R.id.texto));
				row.setTag(mTagText);
			}

			Tag mTag = datos.get(position);

			((TagText) row.getTag()).getTextView().setText(mTag.getName());

			// The row matching the spinner's current selection gets the dot drawable; every other
			// row gets the empty one.
			if (spinner.getSelectedItemPosition() == position) {
				row.findViewById(R.id.imageview).setBackgroundResource(R.drawable.sp_dot);
			} else {
				row.findViewById(R.id.imageview).setBackgroundResource(R.drawable.sp_nodot);
			}

			return row;
		}
	}
}
