/*
 * Builds the runner's home profile screen: avatar, name and ID, lifetime running totals, a
 * rotating tip line, live local weather, and a calendar popup. On creation it fills the tip list,
 * binds the views, then initUI reads the stored user and, when one exists, fires five server
 * requests. Their callbacks post results to HandlerMain, which branches on msg.what. A location
 * lookup then starts an asynchronous live weather search, whose callback fills the weather panel.
 * Clicks open other screens, several passing the user's uid, and because onResume calls initUI
 * again, the requests and the location lookup repeat whenever the fragment returns to the front.
 */
package com.lannoria.justrun.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.dtr.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.AppManager;
import com.lannoria.justrun.app.LbsMapLocation;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseFragment;
import com.lannoria.justrun.calender.DPCManager;
import com.lannoria.justrun.calender.DPDecor;
import com.lannoria.justrun.calender.DatePicker;
import com.lannoria.justrun.calender.DatePicker2;
import com.lannoria.justrun.callback.TaskAppUpdataBack;
import com.lannoria.justrun.callback.TaskSportTotalBack;
import com.lannoria.justrun.callback.TaskSportTotalBack2;
import com.lannoria.justrun.callback.TaskSportTotalBack3;
import com.lannoria.justrun.callback.TaskSportTotalBack4;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.Bean;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.model.Weather;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.ui.activity.BadgesActivity;
import com.lannoria.justrun.ui.activity.LoginActivity;
import com.lannoria.justrun.ui.activity.RecordBestActivity;
import com.lannoria.justrun.ui.activity.RunAllHistorySportListActivity;
import com.lannoria.justrun.ui.activity.SportNoDataActivity;
import com.lannoria.justrun.ui.activity.SportTeamListActivity;
import com.lannoria.justrun.ui.activity.UserInfoActivity;
import com.lannoria.justrun.ui.activity.UserLevelActivity;
import com.lannoria.justrun.util.ImageCropUtils;
import com.lannoria.justrun.util.ImgUtils;
import com.lannoria.justrun.util.JSONUtils;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.view.RoundImageView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the eight views registered in setListener, and as the weather
 * listener that searchliveweather attaches to each new search.
 */
public class SportFragmentCenter extends BaseFragment implements View.OnClickListener,WeatherSearch.OnWeatherSearchListener{
	private LinearLayout view_linear_marathon_btn, view_linear_best_record_btn, layout_runner_level,view_linear_badge_btn;
	private RelativeLayout layout_record_history_r,layout_home_scan,runrecord_calender;
	private RoundImageView img_user_avatar;
	private TextView tv_total_distance, tv_total_time, tv_record_history_times,tv_pro_nickname,tv_pro_uid,
						 tv_weather_pm,tv_weather_temperature,tv_runner_level,tv_location_city,tv_weather_pm_quality;
	private ImageView img_weather_state, iv_marathon_new;
	private User user;
	private ImageCropUtils cropUtils;
	private Bitmap user_head_bitmap;
	private WeatherSearchQuery mquery;
	private WeatherSearch mweathersearch;
	private LocalWeatherLive weatherlive;
	private String cityprovince,cityname;
	private String[] runningDate;
	private String token;
	private TextSwitcher txtSwitcher;
	private PopupWindow pop;
	private View popview;
	private MaterialDialog mMaterialDialog2;
	private int currentversionCode;
	
	/**
	 * Holds the latest ActionValue posted to HandlerMain; every branch that receives one
	 * overwrites it, so it reflects only the most recent response.
	 */
	private ActionValue<?> value = new ActionValue<Object>();
	/**
	 * Stays null until a successful 400 response sets it, and onClick uses its three states to
	 * choose the team screen.
	 */
	String runGroupId = null;
	
	/**
	 * Tip rotator. It reads the field i, not msg.what, and each run schedules the next, so the
	 * text keeps changing every 4000 ms for as long as the fragment's view exists.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			// The modulo wraps the ever-growing counter into the list; with three beans and i = 4
			// the index is 1, so the second tip is shown.
			int index = i % beans.size();
			txtSwitcher.setText(beans.get(index).getId()+ beans.get(index).getText());
			i++;
			// The what value is overwritten with i, but handleMessage never reads it, so only the
			// 4000 ms delay affects behaviour.
			Message msgg = mHandler.obtainMessage(1);
			msgg.what=i;
			mHandler.sendMessageDelayed(msgg,4000);
		}
	};
	
	/**
	 * Tip texts in rotation order, appended by initData and read by mHandler.
	 */
	ArrayList<Bean> beans = new ArrayList<Bean>();
	/**
	 * Count of tips shown so far; it is never reset and is advanced only after the current index
	 * has been taken.
	 */
	private int i = 0;
	@SuppressLint("HandlerLeak")
	private Handler HandlerMain = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Team lookup: stores runGroupId for the marathon button in onClick.
			case 400:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					String Num = new Gson().toJson(value.getDatasource().get(0));
					JSONObject num = null;
					try {
						num = new JSONObject(Num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						runGroupId = num.getString("runGroupId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				break;
			// Pending team messages: the marker stays hidden when the count is 0, which is also
			// the default when the field cannot be read.
			case 403:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					String Num = new Gson().toJson(value.getDatasource().get(0));
					JSONObject num = null;
					int unHandleNum = 0;
					try {
						num = new JSONObject(Num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						unHandleNum = num.getInt("unHandleNum");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// For example, unHandleNum 3 shows the new-item marker and 0 hides it.
					if (unHandleNum == 0) {
						iv_marathon_new.setVisibility(View.GONE);
					} else {
						iv_marathon_new.setVisibility(View.VISIBLE);
					}
				}
				break;
			// Version check: versionCode stays 0 when the field is missing, so no dialog appears
			// in that case.
			case 401:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					String Num = new Gson().toJson(value.getDatasource().get(0));
					JSONObject num = null;
					int versionCode = 0;
					try {
						num = new JSONObject(Num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						versionCode = num.getInt("versionCode");
						num.getString("versionName");
						num.getString("versionIntro");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// For example, an installed code of 12 and a server code of 13 set the global
					// update flag and offer the dialog, while an equal code clears the flag. The
					// flag is set before the activity check, so it is recorded even when the
					// fragment is detached.
					if (currentversionCode < versionCode) {
						Utils.setIsupdata(true);
						if (getActivity() == null) {
							break;
						}
						mMaterialDialog2 = new MaterialDialog(getActivity());
						if(mMaterialDialog2 != null){
							mMaterialDialog2
									.setTitle("提示")
									.setMessage("想要更新吗？")
									.setPositiveButton("立即安装", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mMaterialDialog2.dismiss();
													// Sends a VIEW intent for this app's store details
													// page, limited by setPackage to a single store
													// application.
													Intent intent111 = new Intent(
															"android.intent.action.VIEW");
													Uri uri111 = Uri
															.parse("market://details?id=com.lannoria.justrun");
													intent111.setData(uri111);
													intent111
															.setPackage("com.tencent.android.qqdownloader");//腾讯应用宝包名
													startActivity(intent111);
												}
											}).setNegativeButton("取消",
											new View.OnClickListener() {// 取消
												@Override
												public void onClick(View v) {
													mMaterialDialog2.dismiss();
												}
											}).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
												
												@Override
												public void onDismiss(DialogInterface dialog) {
												}
											}).show();
						}
					} else {
						Utils.setIsupdata(false);
					}
				}
				break;
			// Running totals: duration, distance and run count become label text, and the
			// runningDate array is copied into a string list for the calendar manager.
			case 1001:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					String Num = new Gson().toJson(value.getDatasource().get(0));
					JSONObject num = null;
					String totalDuration = null;
					String totalDistance = null;
					String totalNumber = null;
					JSONArray runningDate = null;
					try {
						num = new JSONObject(Num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						totalDuration= num.getString("totalDuration");
						totalDistance = num.getString("totalDistance");
						totalNumber = num.getString("totalNumber");
						runningDate= num
								.getJSONArray("runningDate");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					tv_total_time.setText(totalDuration + "");
					tv_total_distance.setText(totalDistance + "");
					tv_record_history_times.setText(totalNumber + "");
					
					List<String> list2=JSONUtils.toList(runningDate);
					Log.v("lyz", "list2="+list2);
						
					// Copies the items into a fresh list, so the list given to the DPCManager
					// singleton is a separate object from the one JSONUtils returned.
					List<String> tmp=new ArrayList<String>();
					for (int i = 0; i < list2.size(); i++) {
						tmp.add(list2.get(i));
					}
					DPCManager.getInstance().setDecorBG(tmp);
				}
				break;
			// Weather object branch: an empty pm25 shows the no-value text instead of a number.
			case 1007:
				Weather Weather1 = (Weather) msg.obj;
				if (Weather1 != null) {
					String Num = new Gson().toJson(Weather1);
					JSONObject num = null;
					String pm25 = null;
					String temp = null;
					String weather = null;
					String quality = null;
					try {
						num = new JSONObject(Num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						pm25 = num.getString("pm25");
						temp = num.getString("temp");
						num.getString("bgurl");
						weather = num.getString("weather");
						quality = num.getString("quality");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Log.v("lyz","temp="+temp);
					
					if (pm25.isEmpty()) {
						tv_weather_pm.setText("PM2.5: " + "无");
					} else {
						tv_weather_pm.setText("PM2.5: " + pm25);
					}
					tv_weather_temperature.setText(temp + "℃");
					tv_weather_pm_quality.setText("空气质量:" + quality);

					// The background is picked by the first character found, checked in this
					// order: cloud, then sun, then rain, with sunny as the fallback. A description
					// containing both the cloud and the rain characters therefore gets the
					// overcast image.
					if (weather.contains("云")) {
						ImgUtils.imageLoader
								.displayImage(
										"http://linked-runner.b0.upaiyun.com/weather/bg/overcast.jpg",
										img_weather_state,
										ImgUtils.homeImageOptions);
					} else if (weather.contains("晴")) {
						ImgUtils.imageLoader
								.displayImage(
										"http://linked-runner.b0.upaiyun.com/weather/bg/sunny.jpg",
										img_weather_state,
										ImgUtils.homeImageOptions);
					} else if (weather.contains("雨")) {
						ImgUtils.imageLoader
								.displayImage(
										"http://linked-runner.b0.upaiyun.com/weather/bg/rain.jpg",
										img_weather_state,
										ImgUtils.homeImageOptions);
					} else {
						ImgUtils.imageLoader.displayImage(
								"http://linked-runner.b0.upaiyun.com/weather/bg/sunny.jpg",
								img_weather_state, ImgUtils.homeImageOptions);
					}

				}
				break;
			// Network failure: the toast is skipped when the fragment is no longer attached to an
			// activity.
			case 2:
				if(getActivity() != null){
					ToastUtil.ToastView(getActivity(), "网络连接错误，请重试");
				}
				break;

			// Login check: a loginStatus of 1 opens the forced-logout dialog, showing the time and
			// device model from the response.
			case 404:
				value = (ActionValue<?>) msg.obj;
				if (value != null && value.isStatus()) {
					String Num = new Gson().toJson(value.getDatasource().get(0));
					JSONObject num = null;
					int loginStatus = 0;
					String optionTime = null;
					String loginPhoneModel = null;
					try {
						num = new JSONObject(Num);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						loginStatus = num.getInt("loginStatus");
						optionTime = num.getString("optionTime");
						loginPhoneModel = num.getString("loginPhoneModel");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (loginStatus == 1 && getActivity() != null) {
						ShowMutex(getActivity(), optionTime , loginPhoneModel);
					}
				}
				break;
			}
		};
	};
	

	/**
	 * The order matters: initData fills beans before findViewById starts the tip rotation that
	 * reads them, and the views must be bound before initUI and setListener use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile_r, container,
				false);
		initData();
		findViewById(view);
		initUI();
		setListener();
		return view;
	}

	@Override
	protected void initData() {
		// Appends the three rotating tip texts to beans.
		Bean  bean = new Bean("","亲 你小区的朋友邀你加入跑团了","url1");
		Bean  bean2 = new Bean("","跑啊团队成员祝福您和您家人国庆节万事如意","url2");
		Bean  bean3 = new Bean("","跑步就用「跑啊」，精准数据、独有圈子，在这里！","url3");
		beans.add(bean);
		beans.add(bean2);
		beans.add(bean3);
       
	}

	@Override
	protected void findViewById(View view) {
		img_user_avatar = (RoundImageView) view.findViewById(R.id.img_user_avatar);
		layout_record_history_r = (RelativeLayout) view.findViewById(R.id.layout_record_history_r);
		runrecord_calender = (RelativeLayout) view.findViewById(R.id.runrecord_calender);
		tv_total_distance = (TextView) view.findViewById(R.id.tv_total_distance);
		tv_weather_pm_quality = (TextView) view.findViewById(R.id.tv_weather_pm_quality);
		tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
		tv_record_history_times = (TextView) view.findViewById(R.id.tv_record_history_times);
		tv_pro_nickname = (TextView) view.findViewById(R.id.tv_pro_nickname);
		tv_pro_uid = (TextView) view.findViewById(R.id.tv_pro_uid);
		tv_runner_level = (TextView) view.findViewById(R.id.tv_runner_level);
		view_linear_best_record_btn = (LinearLayout) view.findViewById(R.id.view_linear_best_record_btn);
		layout_runner_level = (LinearLayout) view.findViewById(R.id.layout_runner_level);
		view_linear_badge_btn = (LinearLayout) view.findViewById(R.id.view_linear_badge_btn);
		tv_weather_pm = (TextView) view.findViewById(R.id.tv_weather_pm);
		tv_weather_temperature = (TextView) view.findViewById(R.id.tv_weather_temperature);
		img_weather_state = (ImageView) view.findViewById(R.id.img_weather_state);
		layout_home_scan = (RelativeLayout) view.findViewById(R.id.layout_home_scan);
		view_linear_marathon_btn = (LinearLayout) view.findViewById(R.id.view_linear_marathon_btn);
		tv_location_city = (TextView) view.findViewById(R.id.tv_location_city);
		iv_marathon_new = (ImageView) view.findViewById(R.id.iv_marathon_new);
		txtSwitcher = (TextSwitcher) view.findViewById(R.id.textswitcher);
		
		// The factory supplies each TextView the switcher alternates between, with size and colour
		// taken from resources.
		txtSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				
				TextView tv = new TextView(getActivity());
				tv.setTextSize(getResources().getDimension(R.dimen.run2_tip_text_size));
				tv.setTextColor(getResources().getColor(R.color.white_tran_05));
				return tv;
			}
		});
		
		
		
		// The new tip slides in from the bottom while the old one slides out at the top.
		txtSwitcher.setInAnimation(getActivity(), R.anim.slide_in_bottom);
		txtSwitcher.setOutAnimation(getActivity(), R.anim.slide_out_top);

		// Sends the first tip right away; after that, mHandler reschedules itself, and
		// onDestroyView stops it.
		Message msg = mHandler.obtainMessage(1);
		msg.what = i;
		mHandler.sendMessage(msg);

		txtSwitcher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only logs the tip now on screen; i has already been advanced, so with i = 5 and
				// three beans it logs (5 - 1) % 3 = 1.
				Log.i("zhanghao", "index : "+ (i - 1) % beans.size());

			}
		});
	}

	@Override
	protected void initUI() {
		// Reads the stored user, the token and the installed version code; the version code is
		// later compared in the 401 branch.
		cropUtils = new ImageCropUtils(getActivity());
		user = MyApplication.getInstance().getUserInfo();
		token = MyApplication.getInstance().getTokenInfo();
		currentversionCode = Utils.getVersionCode(getActivity());
		Log.v("lyz", "currentversionCode="+currentversionCode);
		if(user != null){
			// The local cropped avatar file takes priority over the remote head image URL, which
			// is loaded only when no local file exists.
			File head = new File(cropUtils.createDirectory()
					+ cropUtils.createNewPhotoName());
			if (head.exists()) {
				user_head_bitmap = BitmapFactory.decodeFile(cropUtils.createDirectory()
						+ cropUtils.createNewPhotoName());
				img_user_avatar.setImageBitmap(user_head_bitmap);
			} else {
				if (user.getHeadImg() != null) {
					ImgUtils.imageLoader.displayImage(user.getHeadImg(),
							img_user_avatar, ImgUtils.headImageOptions);
				}
			}

			tv_pro_nickname.setText(user.getName());
			tv_pro_uid.setText("ID: " + user.getUid());
			tv_runner_level.setText("初级跑者");
			// Each request gets a callback object that wraps HandlerMain, so its result comes back
			// as a message on that handler.
			HttpUrlProvider.getIntance()
					.getSportTotal(
							getActivity(),
							new TaskSportTotalBack(HandlerMain),
							user.getUid());
			HttpUrlProvider.getIntance()
			.getSportTeam(
					getActivity(),
					new TaskSportTotalBack2(HandlerMain),
					user.getUid());
			HttpUrlProvider.getIntance().getUpdate(getActivity(),
					new TaskAppUpdataBack(HandlerMain), "1");
			HttpUrlProvider.getIntance()
			.getSportTeamMessage(
					getActivity(),
					new TaskSportTotalBack3(HandlerMain),
					user.getUid());
			HttpUrlProvider.getIntance()
			.getCheckLogin(
					getActivity(),
					new TaskSportTotalBack4(HandlerMain),
					user.getUid(),token);
		}
		// A new location helper is created on every call. On success it stores the province and
		// city and then searches the weather, while a failure leaves the weather panel as it was.
		LbsMapLocation lbsMapLocation = new LbsMapLocation(getActivity());
		lbsMapLocation.initLocation();
		lbsMapLocation.onLocationEnd(new LbsMapLocation.onLocationEnd() {
			
			@Override
			public void getMyPositionOK(String province, String city) {
				cityprovince = province;
				cityname = city;
				searchliveweather();				
			}
			
			@Override
			public void getMyPositionFailed(String Result) {
			}
		});
	}

	@Override
	protected void setListener() {
		// Each of these views is routed to onClick, which switches on the view id.
		layout_record_history_r.setOnClickListener(this);
		view_linear_best_record_btn.setOnClickListener(this);
		img_user_avatar.setOnClickListener(this);
		view_linear_badge_btn.setOnClickListener(this);
		layout_home_scan.setOnClickListener(this);
		view_linear_marathon_btn.setOnClickListener(this);
		layout_runner_level.setOnClickListener(this);
		runrecord_calender.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running initUI again refreshes the user data, totals, checks and weather each time the
		// fragment resumes.
		initUI();
	}

	@Override
	public void onDestroyView() {
		// Drops the pending tip message, so the rotation loop stops before its TextSwitcher is
		// torn down.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Shows a dialog that cannot be cancelled, with a single button. That button clears the stored
	 * user, opens the login screen, finishes this activity and every activity tracked by
	 * AppManager, and resets its count to 0.
	 */
	private void ShowMutex(Context content, String optionTime , String loginPhoneModel) {
		new AlertDialog.Builder(content)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setCancelable(false)
				.setTitle(getString(R.string.id_has_other_login))
				.setMessage("操作时间:"+optionTime+"\n登录设备:"+loginPhoneModel+"\n"+getString(R.string.other_login_tops))
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						MyApplication.getInstance().deleteUserInfo();
						Intent intent_exit = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent_exit);
						getActivity().finish();

						AppManager.getAppManager().finishAllActivity();
						AppManager.getAppManager().count = 0;
						getActivity()
								.overridePendingTransition(
										R.anim.translate_horizontal_start_in,
										R.anim.translate_horizontal_start_out);
					}
				}).create().show();
	}
	
	@Override
	public void onClick(View v) {
		// Every screen opened here uses the same horizontal slide transition.
		switch (v.getId()) {
		// 扫一扫
		case R.id.layout_home_scan:
			Intent intent_s = new Intent(getActivity(),CaptureActivity.class);
			getActivity().startActivity(intent_s);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_runner_level:
			Intent intent_l = new Intent(getActivity(), UserLevelActivity.class);
			Bundle bundle_l = new Bundle();
			bundle_l.putString("user_id", user.getUid());
			intent_l.putExtras(bundle_l);
			getActivity().startActivity(intent_l);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.img_user_avatar:
			Intent intent_a = new Intent(getActivity(), UserInfoActivity.class);
			getActivity().startActivity(intent_a);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.layout_record_history_r:
			Intent intent_h = new Intent(getActivity(),RunAllHistorySportListActivity.class);
			Bundle bundle_h = new Bundle();
			bundle_h.putString("user_id", user.getUid());
			intent_h.putExtras(bundle_h);
			getActivity().startActivity(intent_h);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		// showPop builds or reconfigures the popup first, and then the tap toggles it: a visible
		// popup is dismissed, otherwise it is shown centred horizontally over the calendar row.
		case R.id.runrecord_calender:
			showPop(runrecord_calender);
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAtLocation(runrecord_calender, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.view_linear_badge_btn:
			Intent intent_ba = new Intent(getActivity(), BadgesActivity.class);
			Bundle bundlea = new Bundle();
			bundlea.putString("user_id", user.getUid());
			bundlea.putString("user_headImage", user.getHeadImg());
			bundlea.putString("user_name", user.getName());
			intent_ba.putExtras(bundlea);
			getActivity().startActivity(intent_ba);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.view_linear_best_record_btn:
			Intent intent_b = new Intent(getActivity(), RecordBestActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("user_id", user.getUid());
			intent_b.putExtras(bundle);
			getActivity().startActivity(intent_b);
			getActivity().overridePendingTransition(
					R.anim.translate_horizontal_start_in,
					R.anim.translate_horizontal_start_out);
			break;
		case R.id.view_linear_marathon_btn:
			// null means no successful team response yet, so the tap does nothing. An empty id
			// opens the no-data screen, and any other value opens the team list with that id.
			if (runGroupId != null) {
				if(runGroupId.isEmpty()){
					Intent intent_my_cr = new Intent(getActivity(), SportNoDataActivity.class);
					getActivity().startActivity(intent_my_cr);
					getActivity().overridePendingTransition(
							R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				}else{
					Intent intent_my_cr = new Intent(getActivity(), SportTeamListActivity.class);
					Bundle bundle1 = new Bundle();
					bundle1.putSerializable("runGroupId", runGroupId);
					intent_my_cr.putExtras(bundle1);
					getActivity().startActivity(intent_my_cr);
					getActivity().overridePendingTransition(
							R.anim.translate_horizontal_start_in,
							R.anim.translate_horizontal_start_out);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Queries live weather by city name only, since the province is used only for display. The
	 * result arrives in onWeatherLiveSearched because this fragment is set as the listener.
	 */
	private void searchliveweather() {
		mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
		mweathersearch=new WeatherSearch(getActivity());
		mweathersearch.setOnWeatherSearchListener(this);
		mweathersearch.setQuery(mquery);
		mweathersearch.searchWeatherAsyn(); //异步搜索
	}
	/**
	 * 实时天气查询回调
	 */
	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
		// Only rCode 1000 with a non-null live result updates the panel; any other outcome leaves
		// the previous values on screen.
		if (rCode == 1000) {
			if (weatherLiveResult != null&&weatherLiveResult.getLiveResult()!=null) {
				weatherlive=weatherLiveResult.getLiveResult();
				String weather=weatherlive.getWeather();
				tv_location_city.setText(cityprovince+"·"+cityname);
				// Reuses the PM2.5 and air-quality text views to show wind direction and power,
				// and humidity.
				tv_weather_pm.setText(weatherlive.getWindDirection() + "风" + "     "+ weatherlive.getWindPower() + "级");
				tv_weather_temperature.setText(weatherlive.getTemperature()+ "°");
				tv_weather_pm_quality.setText("空气质量:"+"湿度"+"         "+weatherlive.getHumidity() + "%");
				// Chooses the background with the same first-match order as the 1007 branch.
				if (weather.contains("云")) {
					ImgUtils.imageLoader
							.displayImage(
									"http://linked-runner.b0.upaiyun.com/weather/bg/overcast.jpg",
									img_weather_state,
									ImgUtils.homeImageOptions);
				} else if (weather.contains("晴")) {
					ImgUtils.imageLoader
							.displayImage(
									"http://linked-runner.b0.upaiyun.com/weather/bg/sunny.jpg",
									img_weather_state,
									ImgUtils.homeImageOptions);
				} else if (weather.contains("雨")) {
					ImgUtils.imageLoader
							.displayImage(
									"http://linked-runner.b0.upaiyun.com/weather/bg/rain.jpg",
									img_weather_state,
									ImgUtils.homeImageOptions);
				} else {
					ImgUtils.imageLoader.displayImage(
							"http://linked-runner.b0.upaiyun.com/weather/bg/sunny.jpg",
							img_weather_state, ImgUtils.homeImageOptions);
				}
			}
		}
	}
	/**
	 * Left empty because only live-weather queries are issued.
	 */
	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult,
			int rCode) {
	}
	
	/**
	 * Creates the popup and its view once and reuses them afterwards, but reconfigures the picker
	 * on every call. Calendar.MONTH is zero-based, so 1 is added before setDate; for example,
	 * January is passed as 1.
	 */
	@SuppressLint("NewApi")
	public void showPop(View view) {
		if (pop == null) {
			popview = View.inflate(getActivity(),
					R.layout.dialog_myconfirm3, null);
			pop = new PopupWindow(popview,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		DatePicker2 picker = (DatePicker2) popview.findViewById(R.id.main_dp);
		picker.setFestivalDisplay(true);
		picker.setHolidayDisplay(true);
		picker.setDeferredDisplay(true);
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		picker.setDate(mYear,mMonth);
		picker.setDPDecor(new DPDecor() {
			private Bitmap mBitmap;

			@Override
			public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
				paint.setColor(Color.RED);
				paint.setAntiAlias(true);
				if (mBitmap == null) {
					InputStream is = getResources().openRawResource(R.drawable.icon_anim_clap);
					mBitmap = BitmapFactory.decodeStream(is);
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The bitmap is centred in the cell: rect centerX 50 and width 24 give a left edge
				// of 38.0. Dividing by a float keeps the half pixel for odd sizes. The resource is
				// decoded once per decor and reused on later draws.
				canvas.drawBitmap(mBitmap, rect.centerX() - mBitmap.getWidth() / (float) 2, rect.centerY() - mBitmap.getHeight() / (float) 2, paint);
			}
		});
		// Joins the selected dates with newlines into a local string.
		picker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
			@Override
			public void onDateSelected(List<String> date) {
				String result = "";
				for (Iterator<String> iterator = date.iterator(); iterator.hasNext();) {
					result += iterator.next();
					if (iterator.hasNext()) {
						result += "\n";
					}
				}
			}
		});
		
		// Making the popup focusable and touchable outside, and giving it a background drawable,
		// lets a touch outside the popup dismiss it.
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.BLACK);
		pop.setBackgroundDrawable(dw);
		pop.setAnimationStyle(R.style.AnimBottom);
	}
	
	/**
	 * Does nothing when the popup has never been built by showPop.
	 */
	public void dismissPop() {
		if (pop != null) {
			pop.dismiss();
		}
	}
	
}
