/*
 * Runs an indoor run screen that counts steps from a pedometer background service, turns them into
 * distance, calories, speed and pace, and uploads the finished run. A one-second Timer posts
 * message 1 to the UI-thread handler. Each tick adds a second to runtime, sums the service's step
 * count with the steps kept from before pauses, and calls calAddData to refresh the display,
 * record kilometre splits and play voice prompts. The middle button steps through 开始, 暂停 and 继续 by
 * its label text, which also gates the ticks. The right button pauses and, after confirmation,
 * calls addgdactivityNet, whose reply comes back to the same handler as message 1002 or 2. A
 * hold-to-fill lock button hides the controls until message 291 restores them.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mcube.lib.ped.PedBackgroundService;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.base.BaseActivity;
import com.lannoria.justrun.callback.TaskPostSportBack;
import com.lannoria.justrun.database.DBHelper;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.PerKilometerData;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.model.GDAcvitityR;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.AMapUtil;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.SoundUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.view.SlideLayout;
import com.lannoria.justrun.view.TasksCompletedView;
import com.lannoria.justrun.widget.MaterialDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It is registered as a sensor listener in onResume and unregistered in onPause, but both sensor
 * callbacks are empty, so no figure here depends on that sensor.
 */
public class RunIndoorActivity extends BaseActivity implements View.OnClickListener, SensorEventListener {

	/** 展示界面 **/
	private TextView tv_run_total_distance;// 总里程
	private TextView tv_run_total_time;// 运动时间
	private TextView tv_run_speed;// 当前速度
	private TextView tv_run_pace;// 平均配速
	private TextView tv_run_fuel;// 卡路里
	private TextView tv_run_heart_rate;// 步数

	/** 控制 **/
	private Button btn_running_back;
	private Button btn_running_middle;
	private Button btn_running_right;// 完成

	/** top布局 **/
	private TextView tv_top_title;
	private TextView tv_top_left;
	private ImageButton btn_top_left;
	private ImageButton btn_top_right;

	/***解锁***/
	private RelativeLayout layout_lock;
	private TasksCompletedView ibtn_running_lock;
	private SlideLayout tv_running_locking_bg;

	// timer
	Timer timer;
	/**
	 * Counts seconds of running, one per handled tick. It is not reset on pause, so it accumulates
	 * across 暂停/继续 and is the denominator for speed, pace and step frequency.
	 */
	int runtime = 0;

	private Intent intent_step;// 计步服务

	public int calorie = 0;
	private SensorManager sensorManager = null;
	private Sensor gyroSensor = null;
	DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Replaced by the reply object carried in message 1002.
	 */
	private ActionValue<?> value = new ActionValue<>();
	/**
	 * Split length in metres for the minimum and maximum pace; pace_count counts how many whole
	 * splits have been reached.
	 */
	private int pace_m = 1000;// 默认1KM为一个配速单位
	
	/**
	 * Built by addgdactivityNet before the upload starts, so the 保存 branch of message 2 can store
	 * it in the local database.
	 */
	private JSONObject runingData; 
	SimpleDateFormat daf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * The runtime at which the last whole pace_m split was reached; the next split's time is
	 * runtime minus this value.
	 */
	private int pace_time=0;//每一千米的花费时间
	/**
	 * This and max_pace stay at the zero text until the first whole split, and are sent as
	 * pace_min and pace_max.
	 */
	private String min_pace="00'00''";//最小配速
	private String max_pace="00'00''";//最大配速

	//mcube 计步
	private int steps;// 计步返回的步数
	
	private String start_time;
	private String end_time;
	private float distance;
	private float speed;
	private String pace;
	////////////////////////////////
	private int mTotalProgress=100;//进度最大值
	/**
	 * -1 means no fill in progress; mRunnable only advances while the value is between 0 and 99.
	 */
	private int  mCurrentProgress=-1;//初始化一开始进度为-1

	/**
	 * Metres between split records and voice prompts; sound_count holds how many such intervals
	 * have already been handled.
	 */
	private int journey_interval=1000;//默认里程播报间隔为1000米
	private int sound_count=0;
	private int journey_interval1=60;//默认时间播报间隔为1分钟
	private int sound_count1=0;
	private int pace_count=0;
	/**
	 * Each list holds one clip name for SoundUtil.player_array; initUI fills them.
	 */
	ArrayList<String> sound_run_start = new ArrayList<String>();
	ArrayList<String> sound_run_continue = new ArrayList<String>();
	ArrayList<String> sound_run_over = new ArrayList<String>();
	ArrayList<String> sound_run_pause = new ArrayList<String>();

	private User user;
	// 暂停时的步数
	private int pusesteps = 0;
	/**
	 * Split records of distance and runtime, added once per journey_interval crossed, then
	 * serialized to JSON for the upload.
	 */
	private List<PerKilometerData> flist;
	private GDAcvitity gdactivity;
	private PerKilometerData f;
	/**
	 * True between start or resume and pause; while true the back key only shows a toast.
	 */
	private boolean isrun;
	/**
	 * JSON of flist as of the last recorded split; the upload only uses it when the run is at
	 * least 1000 m.
	 */
	private String perKilometerData;
	private MaterialDialog mMaterialDialog1;
	private MaterialDialog mMaterialDialog2;
	private MaterialDialog mMaterialDialog3;
	
	/**
	 * Created on the UI thread, so timer ticks from the Timer thread, the upload callback and the
	 * slide layout all reach it here and may touch views. Message codes: 1 tick, 2 network error
	 * dialog, 291 unlock, 1002 upload reply.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// A tick the timer sent just before 暂停 or 完成 cancelled it would add the kept steps twice.
				if (!btn_running_middle.getText().equals("暂停")) {
					break;
				}
				// runtime is raised before calAddData, so the speed division always has at least 1
				// s. For example, 300 kept steps plus a service count of 40 gives steps 340.
				runtime++;
				steps = PedBackgroundService.hadRunStep + pusesteps;
				calAddData();
				break;
				
			case 2:
				  // Offers to keep the unsent run locally. 确认 stores runingData through DBHelper
				  // and opens the history list; 取消 just closes this screen. The toast is shown
				  // together with the dialog.
				  mMaterialDialog3=new MaterialDialog(RunIndoorActivity.this);
				   if(mMaterialDialog3!=null){
					   mMaterialDialog3.setTitle(getString(R.string.upload_fail_network_weak))
								.setMessage(getString(R.string.save2local_upload_with_wifi))
								.setPositiveButton("确认",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								  mMaterialDialog3.dismiss();
								  ContentValues values = new ContentValues();  
								  // The whole run JSON text goes into the "name" column.
								  values.put("name", runingData.toString()); 
								  DBHelper helper=new DBHelper(getApplicationContext());
								  helper.insert(values);
								  Intent intent_h = new Intent(RunIndoorActivity.this, RunAllHistorySportListActivity.class);
								  Bundle bundle_h = new Bundle();
								  bundle_h.putString("user_id", user.getUid());
								  intent_h.putExtras(bundle_h);
								  RunIndoorActivity.this.startActivity(intent_h);
								  RunIndoorActivity.this.overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
								  finish();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								 mMaterialDialog3.dismiss();
				                    finish();
							}
						}).setCanceledOnTouchOutside(false)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
						}
					}).show();
					   }
				ToastUtil.ToastView(RunIndoorActivity.this, "网络错误，请检查网络");
                    break;
          
			case 291:
				// Stops any lock fill still stepping and shows the controls that the lock had
				// hidden.
				handler.removeCallbacks(mRunnable);
				btn_running_middle.setVisibility(View.VISIBLE);
				btn_running_right.setVisibility(View.VISIBLE);
				ibtn_running_lock.setVisibility(View.VISIBLE);
				layout_lock.setVisibility(View.GONE);
				break;
			case 1002:
				value = (ActionValue) msg.obj;
				// The reply is GDAcvitityR, as for the outdoor run: an invalid run opens the result
				// page, no new medal opens the history list, otherwise only the first new medal is
				// shown.
				if (value != null && value.isStatus()) {
					ToastUtil.ToastView(RunIndoorActivity.this, "上传成功");
					if (((GDAcvitityR) value.getDatasource().get(0)).getIsValidData() == 0) {
						//无效成绩
						RunIndoorActivity.this.startActivity(new Intent(RunIndoorActivity.this, GDActivityResultActivity.class));
						finish();
					} else if (((GDAcvitityR) value.getDatasource().get(0)).getNewMedalsData().size() == 0) {
						//没有获得勋章
						Intent intent_h = new Intent(RunIndoorActivity.this, RunAllHistorySportListActivity.class);
						Bundle bundle_h = new Bundle();
						bundle_h.putString("user_id", user.getUid());
						intent_h.putExtras(bundle_h);
						RunIndoorActivity.this.startActivity(intent_h);
						RunIndoorActivity.this.overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
						finish();
					}else{
						//有获得勋章
						String Num = new Gson().toJson(((GDAcvitityR) value.getDatasource().get(0)).getNewMedalsData().get(0));
						JSONObject num = null;
						String imageurl = null;
						String title = null;
						String description = null;
						try {
							num = new JSONObject(Num);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							imageurl = num.getString("imageurl");
							title = num.getString("title");
							description = num.getString("description");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//进入勋章页面
						Intent intent = new Intent(RunIndoorActivity.this,NewBadgesActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("imageurl", imageurl);
						bundle.putString("title", title);
						bundle.putString("description", description);
						intent.putExtras(bundle);
						RunIndoorActivity.this.startActivity(intent);
						finish();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs on the UI thread through handler. It adds 1 and reposts itself after 10 ms per step, so
	 * a fill from 0 to 100 takes about one second.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// The upper bound stops the fill at 100, and -1, set on early release, makes the next
			// scheduled step do nothing.
			if (mCurrentProgress>-1 && mCurrentProgress < mTotalProgress) {
				mCurrentProgress += 1;
				ibtn_running_lock.setProgress(mCurrentProgress);	
				handler.postDelayed(this, 10);
			}

		}
	};

	/**
	 * Recomputes every figure from the current steps and runtime on each tick. Distance is in
	 * metres from the step count and the user's height, and calories come from that distance and
	 * the weight.
	 */
	protected void calAddData() {
         // 根据步数和身高计算距离
		distance=AMapUtil.calcDistance(steps,Integer.parseInt(user.getHeight()));
		// 计算卡路里
		calorie = AMapUtil.calcCalories(distance, Integer.parseInt(user.getWeight()));
		
		tv_run_total_time.setText(GDUtil.TransitionTime(runtime));
		tv_run_heart_rate.setText(steps + "");
		tv_run_fuel.setText(calorie + "");
		
		// Shown in km with two decimals, e.g. 1234.5 m becomes "1.23".
		tv_run_total_distance.setText(df.format(distance/1000));
		// Below 10 m, speed and pace keep their previous text.
		if(distance>10){
			//大于10m之后计算速度
			float msSpeed  = runtime == 0 ? 0 : distance / (float)runtime;
			// e.g. 1500 m in 600 s is 2.5 m/s, times 3.6 gives 9.00 km/h.
			speed = (float) (msSpeed * 3.6);//速度是m/s需要乘以3.6换成KM/H
			tv_run_speed.setText(df.format(speed));
			// 计算配速
		int s=(int) (distance/pace_m);
			if(s>pace_count){
				// The first split's time is the whole runtime and starts both min and max. Later
				// splits use the time since pace_time and are checked against both with
				// GDUtil.Comparisonpace.
				if(pace_count==0){
					pace_time=runtime;	
					min_pace=GDUtil.CalculationPace(pace_m, pace_time);
					max_pace=min_pace;
				}else{
					String  pace=GDUtil.CalculationPace(pace_m, runtime-pace_time);
					if(GDUtil.Comparisonpace(pace, max_pace)){
						max_pace=pace;
					}
					if(GDUtil.Comparisonpace(min_pace,pace)){
						min_pace=pace;
					}
					pace_time=runtime;
				}
				
				pace_count++;
			}
			
			// Average pace over the whole run so far, kept in the field that the upload sends as
			// pace.
			pace = GDUtil.CalculationPace(distance, runtime);
			tv_run_pace.setText(pace);
		}
		
		/***每跑1千米给一次提示***/
		int interval = (int) (distance / journey_interval);
		if (sound_count < interval) {
			sound_count = interval;
			f=new PerKilometerData();
			// Metres rounded to two decimals and parsed back, e.g. 1000.456 becomes "1000.46".
			f.setPerDistance(Double.parseDouble(df.format(distance))+"");
			f.setDuration(runtime+"");
			flist.add(f);
			Gson gson=new Gson();
			perKilometerData = gson.toJson(flist);
			Log.v("RunIndoor", "perKilometerData="+perKilometerData);
			// The prompt gives the distance in km with two decimals and the total runtime.
			SoundUtil.player_array(this,SpeakSoundRunnig(Double.parseDouble(df.format(distance/1000)), runtime));
		
		}
	
	}

	/**
	 * initData runs first to load the user and sensor. The views must be found before initUI and
	 * setListener use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_indoor);
		initData();
		findViewById();
		initUI();
		setListener();
	}

	@Override
	protected void initData() {
		 // calAddData parses this user's height and weight as integers on every tick.
		 user=MyApplication.getInstance().getUserInfo();
		// step
		intent_step = new Intent(this, PedBackgroundService.class);
		flist=new ArrayList<PerKilometerData>();
		// 传感器管理器，侦听器
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	@Override
	protected void findViewById() {
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_run_total_distance = (TextView) findViewById(R.id.tv_run_total_distance);
		tv_run_total_time = (TextView) findViewById(R.id.tv_run_total_time);
		tv_run_speed = (TextView) findViewById(R.id.tv_run_speed);
		tv_run_pace = (TextView) findViewById(R.id.tv_run_pace);
		tv_run_fuel = (TextView) findViewById(R.id.tv_run_fuel);
		tv_run_heart_rate = (TextView) findViewById(R.id.tv_run_heart_rate);
		btn_running_back = (Button) findViewById(R.id.btn_running_back);
		btn_running_middle = (Button) findViewById(R.id.btn_running_middle);
		btn_running_right = (Button) findViewById(R.id.btn_running_right);
		ibtn_running_lock = (TasksCompletedView) findViewById(R.id.ibtn_running_lock);
		layout_lock = (RelativeLayout) findViewById(R.id.layout_lock);
		
		btn_top_left = (ImageButton) findViewById(R.id.btn_top_left);
		tv_running_locking_bg = (SlideLayout) findViewById(R.id.tv_running_locking_bg);
		// The slide layout gets the handler, where message 291 that ends the lock is handled.
		tv_running_locking_bg.setMainHandler(handler);
		tv_top_left = (TextView) findViewById(R.id.tv_top_left);
		tv_top_left.setVisibility(View.VISIBLE);
		tv_top_left.setText("节拍器");
		btn_top_right = (ImageButton) findViewById(R.id.btn_top_right);

	}

	@Override
	protected void initUI() {
		/*** 设置top布局 ***/
		btn_top_left.setVisibility(View.GONE);
		sound_run_start.add("run_start");
		sound_run_continue.add("run_continue");
		sound_run_over.add("run_over");
		sound_run_pause.add("run_pause");
		/*** 底部布局 ***/
		tv_run_heart_rate.setText("0");
		tv_run_fuel.setText("0");
		tv_run_total_distance.setText("0.00");
		tv_run_speed.setText("0.0");
		tv_run_pace.setText("0'00''");
		tv_top_title.setText("开始跑步");
		btn_running_middle.setText("开始");
		btn_running_middle.setBackgroundResource(R.drawable.run_circle_green_full);
		
		// 完成 stays hidden until the run is first started.
		btn_running_right.setVisibility(View.GONE);
		

	}

	@Override
	protected void setListener() {
		tv_top_left.setOnClickListener(this);
		btn_top_right.setOnClickListener(this);
		btn_running_back.setOnClickListener(this);
		btn_running_middle.setOnClickListener(this);
		btn_running_right.setOnClickListener(this);
		
		// Holding fills the ring in about one second. Releasing at 100 locks the screen, and
		// releasing earlier sets -1 so the fill stops. Returning true consumes every touch on the
		// ring.
		ibtn_running_lock.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction()==MotionEvent.ACTION_DOWN) {
					// Any pending fill step is dropped, so only one fill runs. Resetting to 0
					// restarts the count.
					handler.removeCallbacks(mRunnable);
					mCurrentProgress =0;
					handler.post(mRunnable);
					
				}else if (MotionEvent.ACTION_UP==arg1.getAction()) {
					if (mCurrentProgress ==mTotalProgress) {
					// Drops a pending 291 so an old unlock message cannot undo the lock just set.
					handler.removeMessages(291);
					btn_running_middle.setVisibility(View.GONE);
					btn_running_right.setVisibility(View.GONE);
					ibtn_running_lock.setVisibility(View.GONE);
					layout_lock.setVisibility(View.VISIBLE);
					// The ring is reset for next time, while mCurrentProgress stays 100 until the
					// next press.
					ibtn_running_lock.setProgress(0);
				}else {
					mCurrentProgress =-1;
					ibtn_running_lock.setProgress(mCurrentProgress);
				}
				}
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 跑步中不允许退出
			if (isrun) {
				Toast.makeText(this, "运动过程中，暂时不能退出，我会完善版本的，谢谢", Toast.LENGTH_LONG).show();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_top_right://弹出节拍器的设置
			Intent intent = new Intent(RunIndoorActivity.this,RunSettingsActivity.class);
			// Passes "1" as the from extra to the settings screen.
			intent.putExtra("from", String.valueOf(1));
	    	startActivity(intent);
	    	overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_running_back://退出跑步
			finish();
			break;
		case R.id.btn_running_middle:
			// The button label is the run state. It is checked against the literal texts, and the
			// tick handler reads the same label.
			if (btn_running_middle.getText().equals("开始")) {
				startService(intent_step);
				
				// A cancelled java.util.Timer cannot schedule again, so each start or resume makes
				// a new daemon Timer. Delay 0 sends the first tick at once.
				timer = new Timer(true);
				MyTimerTask task = new MyTimerTask();
				timer.schedule(task, 0, 1000);
				
				isrun=true;
				start_time = daf.format(new Date());
				btn_running_middle.setText("暂停");
				btn_running_middle.setBackgroundResource(R.drawable.run_circle_yellow_full);
				tv_top_title.setText("跑步进行中");
				btn_running_back.setVisibility(View.GONE);
				ibtn_running_lock.setVisibility(View.VISIBLE);
				btn_running_right.setVisibility(View.VISIBLE);
				SoundUtil.player_array(this, sound_run_start);

			} else if (btn_running_middle.getText().equals("暂停")) {
				stopService(intent_step);
				isrun=false;
				// Keeps the total so far, so later ticks add it to the service's count.
				pusesteps=steps;	
				timer.cancel();
				btn_running_middle.setText("继续");
				btn_running_middle.setBackgroundResource(R.drawable.run_circle_green_full);
				tv_top_title.setText("跑步暂停中");
				btn_running_right.setVisibility(View.VISIBLE);
				btn_running_back.setVisibility(View.GONE);
				ibtn_running_lock.setVisibility(View.GONE);
				SoundUtil.player_array(this, sound_run_pause);
			} else if (btn_running_middle.getText().equals("继续")) {

				startService(intent_step);
				isrun=true;
				timer = new Timer(true);
				MyTimerTask task = new MyTimerTask();
				timer.schedule(task, 0, 1000);
				btn_running_middle.setText("暂停");
				btn_running_middle.setBackgroundResource(R.drawable.run_circle_yellow_full);
				tv_top_title.setText("跑步进行中");
				btn_running_right.setVisibility(View.VISIBLE);
				btn_running_back.setVisibility(View.GONE);
				ibtn_running_lock.setVisibility(View.VISIBLE);
				SoundUtil.player_array(this, sound_run_continue);
			}
			break;
		case R.id.btn_running_right:
			// Under 10 m, 确认 leaves without uploading; otherwise 确认 stamps end_time and uploads.
			// 取消 in either dialog leaves the run paused, ready for 继续.
			if (distance<10) {//当跑步的距离小于10米则不保存
				  mMaterialDialog1=new MaterialDialog(this);
				   if(mMaterialDialog1!=null){
					   mMaterialDialog1.setTitle(getString(R.string.tips))
								.setMessage(getString(R.string.distance_too_short2save_tips))
								.setPositiveButton("确认",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								 mMaterialDialog1.dismiss();
								finish();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mMaterialDialog1.dismiss();
							}
						}).setCanceledOnTouchOutside(false)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
						}
					}).show();
				   }
			}else{
				    mMaterialDialog2=new MaterialDialog(this);
				   if(mMaterialDialog2!=null){
					   mMaterialDialog2.setTitle(getString(R.string.tips))
								.setMessage(getString(R.string.sure2do_your_best))
								.setPositiveButton("确认",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mMaterialDialog2.dismiss();
								SoundUtil.player_array(RunIndoorActivity.this, sound_run_over);
								end_time = daf.format(new Date());
								addgdactivityNet();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mMaterialDialog2.dismiss();
							}
						}).setCanceledOnTouchOutside(false)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
						}
					}).show();
				   }
				
			}
			
			// Runs as soon as 完成 is tapped, before any dialog choice, so the run is always paused
			// first. The right button stays visible.
			stopService(intent_step);
			isrun=false;
			pusesteps=steps;	
			timer.cancel();
			btn_running_middle.setText("继续");
			tv_top_title.setText("跑步暂停中");
			btn_running_back.setVisibility(View.GONE);
			ibtn_running_lock.setVisibility(View.GONE);
			btn_running_middle.setBackgroundResource(R.drawable.run_circle_green_full);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Paired with the unregister in onPause, so the listener only lives while the screen is in
		// front.
		super.onResume();
		// 开启传感器数值回调
		
		sensorManager.registerListener(this, gyroSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 释放传感器资源
		
		sensorManager.unregisterListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	
	}

	/**
	 * 运动结束调接口
	 */
	private void addgdactivityNet() {
		  // Sends every value as a string. sport is "0", distance and accurateDistance are the
		  // same rounded metres, altitude and route are empty, and created_at repeats start_time.
		  Map<String, String> params = new HashMap<String, String>();     
	        params.put("sport","0");
	        params.put("distance", Double.parseDouble(df.format(distance))+"");
	        params.put("duration", runtime+"");
	        params.put("accurateDistance", Double.parseDouble(df.format(distance))+"");
	        params.put("altitude","");
	        params.put("start_time", start_time+"");
	        params.put("end_time", end_time+"");
	        params.put("route","");
	        params.put("created_at", start_time+"");
	        params.put("pace",pace);
	        params.put("pace_min", min_pace);
	        params.put("pace_max", max_pace);
	        params.put("speed",df.format(speed)+"");
	        params.put("calorie", calorie+"");
	        params.put("step",steps+"");
	        // At 1000 m or more only the recorded whole intervals are sent, without the distance
	        // past the last one. Below that a single entry for the whole run is added and sent.
	        if (distance>=1000) {
               params.put("perKilometerData", this.perKilometerData+"");
			}else{
				f=new PerKilometerData();
				f.setPerDistance(Double.parseDouble(df.format(distance))+"");
				f.setDuration(runtime+"");
				flist.add(f);
				Gson gson=new Gson();
				String perKilometerData = gson.toJson(flist);
				params.put("perKilometerData",perKilometerData+"");		
			}

	        // Sent from one full minute on, as steps per running minute, e.g. 225 steps in 102 s
	        // gives 132.35, which becomes "132.35".
	        if ((runtime!=0)&(runtime>=60)) {
				params.put("frequency", df.format(steps*60f/runtime)+"");
			}
	        // Stored in the field so the network error dialog can save the same data locally.
	        runingData=new JSONObject(params);
	        Log.v("RunIndoor", "runingData="+runingData);
	        // The callback gets the handler, so the reply is handled on the UI thread as message
	        // 1002 or 2.
	        HttpUrlProvider.getIntance().getPostSport(this, new TaskPostSportBack(handler)
	        ,user.getUid(),runingData.toString());
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
	}
	
	/**
	 * 语音播报配置
	 */
	private ArrayList<String> SpeakSoundRunnig(double distance, int duration) {
		ArrayList<String> sound_running = new ArrayList<String>();
		
		sound_running.add("run");// 跑
		sound_running.addAll(SoundUtil.player_number(distance));// 跑步距离
		sound_running.add("km");// 公里
		sound_running.add("music_null");// 空
		sound_running.add("music_null");// 空
		sound_running.add("music_null");// 空
		sound_running.add("music_null");// 空
		sound_running.add("costtime");// 总计花费
		sound_running.addAll(SoundUtil.player_time(duration));// 总耗时
		sound_running.add("another_comeon");// 看好你，继续为自己加油吧。
	
		return sound_running;
	}

	// 每秒发送一次计时消息
	class MyTimerTask extends TimerTask{
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts message 1, and the handler does the
			// counting and view updates on the UI thread.
			Message message=new Message();
			message.what=1;
			handler.sendMessage(message);
		}
	}
}
