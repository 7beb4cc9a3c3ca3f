/*
 * Runs one outdoor run session on a map screen: a start countdown turns the run on, then each
 * location fix adds distance, pace, speed, a kilometre record and a point on the drawn trace,
 * while a one-second timer counts running seconds and a step observer turns step counts into
 * calories, stride and cadence. The isrun flag gates all three sources, and journey and runtime
 * are the shared totals behind the screen, voice cues, target progress and the per-minute and
 * per-kilometre lists. The middle button's label acts as the run state, and pausing cancels the
 * timer and starts a one-hour pause timeout. Finishing builds one JSON object that is either
 * posted, with the result returning to handler as message 1002, or, without a network, stored in a
 * local database after confirmation. Run settings from Variables are re-read in every onResume.
 */
package com.lannoria.justrun.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.mcube.lib.ped.PedBackgroundService;
import com.umeng.socialize.utils.Log;
import com.lannoria.justrun.R;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.app.Variables;
import com.lannoria.justrun.base.BaseActivity;
import com.lannoria.justrun.callback.TaskPostSportBack;
import com.lannoria.justrun.database.DBHelper;
import com.lannoria.justrun.listener.IStepListener;
import com.lannoria.justrun.listener.StepWatcher;
import com.lannoria.justrun.metronome.MetronomeService;
import com.lannoria.justrun.model.ActionValue;
import com.lannoria.justrun.model.PerKilometerData;
import com.lannoria.justrun.model.PerKilometerCoordinate;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.model.GDAcvitityR;
import com.lannoria.justrun.model.PerMinuteAltitude;
import com.lannoria.justrun.model.PerMinuteCadence;
import com.lannoria.justrun.model.PerMinuteStride;
import com.lannoria.justrun.model.Route;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.net.HttpUrlProvider;
import com.lannoria.justrun.util.AMapUtil;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.util.IsNet;
import com.lannoria.justrun.util.SoundUtil;
import com.lannoria.justrun.util.ToastUtil;
import com.lannoria.justrun.util.Utils;
import com.lannoria.justrun.util.WalkUtil;
import com.lannoria.justrun.view.CustomCountDownTimer;
import com.lannoria.justrun.view.SlideLayout;
import com.lannoria.justrun.view.TasksCompletedView;
import com.lannoria.justrun.wheel.ArrayWheelAdapter;
import com.lannoria.justrun.wheel.OnWheelChangedListener;
import com.lannoria.justrun.wheel.WheelView;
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

import org.json.JSONObject;

/**
 * Registers itself as the map's LocationSource so the map's location layer drives activate and
 * deactivate, as the location client's listener so fixes reach onLocationChanged, and as a
 * SensorEventListener for the orientation sensor registered in onResume.
 */
@SuppressLint("UseValueOf")
public class RunActivity extends BaseActivity implements OnClickListener, OnMapClickListener, LocationSource,
		AMapLocationListener, SensorEventListener
{
    /** 节拍器节拍值参数名 **/
    public final static String BPM_EXTRA = String.valueOf(RunActivity.class) + ".bpm";
    /** 滑动界面布局*/
    private SlideLayout tv_running_locking_bg;
    /** 滑动界面解锁布局*/
    private RelativeLayout layout_lock;
	/**
	 * Hold-to-lock control: mRunnable raises its progress toward mTotalProgress while pressed, and
	 * releasing at full progress swaps the run controls for layout_lock.
	 */
	private TasksCompletedView ibtn_running_lock;

	/**
	 * Replaced by a new GDAcvitity on each notifyStep call; only its step value is read.
	 */
	private GDAcvitity gdactivity;
	/**
	 * True only from the end of the start countdown until a pause or the finish button; gates
	 * distance in onLocationChanged, ticks in MyTimerTask and step counting in StepObserver.
	 */
	private boolean isrun;
	/**
	 * Metres between spoken reports when runKmType is 2 or 3; onResume sets it to 1000, 2000 or
	 * 5000.
	 */
	private int journey_interval2;
	private MapView multiMapView; // 高德地图
	private AMap aMap;
	private Button btn_running_right, btn_running_middle, btn_running_back,
			btn_train_type;
	private TextView tv_run_gps_status, tv_run_total_distance ,tv_run_total_time, tv_run_speed, tv_run_pace,
			tv_run_fuel, tv_run_heart_rate, tv_action_number, tv_top_title,
			tv_top_left, tv_gsp_state;
	// 跑动信息
	private LinearLayout layout_ready, layout_running_on,ll_total_dis_time,ll_total;
	/**
	 * pop is the offline-save prompt and pop1 the metronome picker; each is created on first use
	 * and reused afterwards.
	 */
	private PopupWindow pop, pop1;
	private View popview, popview1, view_run_controller;
	/**
	 * Both use daf; start_time is set when the countdown ends and end_time on every counted fix,
	 * so end_time holds the time of the last fix taken while running.
	 */
	private String start_time, end_time;
	/**
	 * Running time in minutes, refreshed on every tick; cadence divides the step count by it.
	 */
	private float fen;
	/**
	 * Distance estimated from steps and user height, separate from the location-based journey; it
	 * feeds calories and stride.
	 */
	private float meter;
	/**
	 * Banner for the pause timeout; shown on pause and hidden by stopTimer2 or when the timeout
	 * ends.
	 */
	private LinearLayout mLayoutShutdown;
	private TextView gps_countdown;
	private ImageButton btn_top_right;
	private ImageView btn_top_left, gps_signal;
	/**
	 * Target bar: in distance mode its max is the target in metres and progress is metres run; in
	 * time mode its max is the target in milliseconds and progress is runtime times 1000.
	 */
	private ProgressBar progressHorizontal;
    // 高德地图
	private OnLocationChangedListener mListener;
	MyLocationStyle myLocationStyle;
    /**
     * Dialogs are built anew when needed; the fields let their own button handlers dismiss them.
     */
    private MaterialDialog mMaterialDialog1;
    private MaterialDialog mMaterialDialog2;
    private MaterialDialog mMaterialDialog3;
    private MaterialDialog mMaterialDialog4;
	/**
	 * Flipped on each tick that asks for a colour change, so the pause countdown alternates red
	 * and white.
	 */
	private boolean colorFlag = false;
	private SensorManager sensorManager = null;
	/**
	 * Orientation sensor looked up in initData; this activity is registered for it in onResume and
	 * removed in onPause.
	 */
	private Sensor gyroSensor = null;
	/**
	 * Added to StepWatcher.getInstance() in initData and removed in onDestroy, so the registration
	 * lasts for the activity's lifetime.
	 */
	private StepObserver mStepObserver;

	/** 正在跑步开始的步数 **/
	private int initRunStep;
	/** 运步中跑步采集的步数 **/
	private int mRunStep;
	/** 已经跑步的(总计)步数 **/
	public static int hadRunStep;
	/** 设置一个初始步数 **/
	public static int baseStep;

	/** 音乐的开启与关闭 **/
	private boolean select = true;
	/**
	 * A new receiver is built and registered in every onResume and unregistered in the matching
	 * onPause.
	 */
	private BroadcastReceiver mMetronomeServiceReceiver;

	/**
	 * Track names for the picker's left wheel; the chosen index, not the name, goes to
	 * Utils.setRunStepType.
	 */
	public String[] category1 = { "雨中漫步", "爱的罗曼史","一帘幽梦", "高山流水", "雪之梦" };
	/**
	 * Beat rates for the right wheel, 100 to 200 in steps of 10, kept as strings and parsed with
	 * Integer.parseInt when chosen.
	 */
	public String[] category2 = { "100", "110", "120", "130", "140", "150",
			"160", "170", "180", "190", "200" };
	/**
	 * Per-minute altitude, cadence and stride samples and per-kilometre records; after each append
	 * the whole list is serialized again with Gson into its string field, which stays null until
	 * the first sample, and StringBuilder.append(null) then yields the text "null".
	 */
	private PerMinuteAltitude h;
	private List<PerMinuteAltitude> hlist;
	private PerKilometerCoordinate g;
	private List<PerKilometerCoordinate> glist;
	private PerKilometerData f;
	private PerMinuteCadence j;
	private List<PerKilometerData> flist;
	private List<PerMinuteCadence> jlist;
	private PerMinuteStride k;
	private List<PerMinuteStride> klist;
	/**
	 * The current user from MyApplication; height and weight strings are parsed with
	 * Integer.parseInt for step distance and calories, and the uid goes to the upload and history
	 * screens.
	 */
	private User user;
	/**
	 * Checked once on submission to choose between posting and the offline-save prompt.
	 */
	private IsNet isnet;
	/**
	 * Every fix taken while running, in order; the whole list is redrawn as one polyline on each
	 * fix.
	 */
	private ArrayList<LatLng> mLocationList = new ArrayList<LatLng>();
	 // 高德地图 可到位置坐标
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Latest successful fix, also written into the kilometre coordinate record when a kilometre
     * boundary is crossed.
     */
    private Double geoLat = 0.0;
    private Double geoLng = 0.0;

	/**
	 * JSON strings of the sample lists, sent as upload parameters.
	 */
	private String perKilometerData,perKilometerCoordinate,perMinuteAltitude,perMinuteCadence,perMinuteStride;

	/**
	 * pre* is the last point that counted toward distance and cur* the latest fix; both pre values
	 * at zero mark "no point yet", which calculateDistance uses to seed the first point.
	 */
	double preLongtitude = 0;
	double curLongtitude = 0;
	double preLatitude = 0;
	double curLatitude = 0;

	/**
	 * The one trace on the map; removed and rebuilt on every counted fix.
	 */
	private Polyline TotalLine;
	/**
	 * Null whenever the run is not being timed; startTimer checks it so a second timer is never
	 * scheduled.
	 */
	private Timer timer = null;
	private TimerTask task = null;
	final private static long COUNT_DOWN_INTERVAL = 1000;// 1秒
	final private static long MILLIS_IN_FUTURE = 60 * 60 * 1000;// 1小时
	/**
	 * Pause timeout, created by startTimer2 on pause and cancelled by stopTimer2 on resume and in
	 * onDestroy.
	 */
	private CustomCountDownTimer timer2;

	/**
	 * Whole seconds of running, raised only by handler message 1; drives the clock, the time
	 * target, the bar, the per-minute samples and speed.
	 */
	int runtime = 0;// 秒
	/**
	 * Zero means no distance target; otherwise the target in metres from Variables.
	 */
	public int Distarget = 0;// 目标距离
	/**
	 * Zero means no time target; otherwise the target in seconds.
	 */
	public int Timetarget = 0;// 目标时间，单位:秒
	/**
	 * Metres accumulated by calculateDistance from fixes taken while running.
	 */
	private Double journey = 0.0; // 路程

	/**
	 * Fixed 1 km step for kilometre records and the normal-mode report; sound_count holds the last
	 * whole-kilometre count handled and sound_count2 the same for journey_interval2.
	 */
	private int journey_interval = 1000;// 每一次语音提醒路程间隔
	private int sound_count = 0;
	private int sound_count2 = 0;
	/**
	 * Altitude range over counted fixes; altitude becomes half that range once it is non-zero,
	 * e.g. fixes at 40 m and 52 m give 6.0.
	 */
	private double minAltitude = 0;
	private double maxAltitude = 0;
	private double Altitude = 0;
	/**
	 * Average km/h as text with two decimals from df; this text is what the screen and upload use.
	 */
	private String speed = "0.0";
	private String pace = "0'00''";
	/**
	 * Timestamp format for start_time and end_time.
	 */
	SimpleDateFormat daf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Rounds cadence to a whole number so it can be parsed as a beat rate.
	 */
	DecimalFormat dff = new DecimalFormat("######0");
	/**
	 * Countdown number on screen; set in onResume from runCountdownType and lowered on each
	 * MyCount tick.
	 */
	private int startnumber;
	/**
	 * True while all panels are shown; flipped by map taps in zoomSwitch.
	 */
	private boolean isZoomall = true;
	/**
	 * Split length in metres for the fastest and slowest pace; pace_count counts splits passed and
	 * pace_time holds runtime_2 at the last split.
	 */
	private int pace_m = 1000; // 每公里配速
	private int pace_count = 0;
	/**
	 * One Route per counted fix, sent as the list's toString in the upload.
	 */
	ArrayList<Route> routes = new ArrayList<Route>();
	/**
	 * Two-decimal format used for distance, speed and per-minute values.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * runtime copied on each counted fix, so splits and pace use the time of the fix rather than
	 * the latest tick.
	 */
	int runtime_2 = 0;
	private int pace_time = 0;
	/**
	 * Fastest and slowest split paces; both start as the first split's pace and are then updated
	 * through GDUtil.Comparisonpace.
	 */
	private String min_pace = "00'00''";
	private String max_pace = "00'00''";
	/**
	 * Single-clip playlists for SoundUtil.player_array, filled once in initUI.
	 */
	ArrayList<String> sound_run_start = new ArrayList<String>();
	ArrayList<String> sound_run_continue = new ArrayList<String>();
	ArrayList<String> sound_run_over = new ArrayList<String>();
	ArrayList<String> sound_run_pause = new ArrayList<String>();
	int count = 0;
	private double altitude = 0;// 海拔
	/**
	 * Stride in metres per step and cadence in steps per minute, both refreshed in onHadRunStep
	 * and sampled each minute by handler.
	 */
	private float stride;// 步幅
	private float frequency;// 步频
	/**
	 * Seconds between per-minute samples; time_count is the number of minutes already sampled.
	 */
	private int time_interval = 60;// 间隔1分钟添加到列表中
	private int time_count = 0;
	/**
	 * Last upload result, delivered to handler as message 1002.
	 */
	private ActionValue<GDAcvitityR> value = new ActionValue<GDAcvitityR>();
	/**
	 * JSON of the upload parameters, built once in addgdactivityNet and then posted or saved
	 * locally.
	 */
	private JSONObject runingData;
	public int calorie = 0;

	/**
	 * The map view must get onCreate with the saved state before initMap calls getMap; initUI
	 * starts the tick timer here, but its ticks do nothing until the countdown sets isrun.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_outdoor);
		multiMapView = (MapView) findViewById(R.id.multiMapView);
		// 初始化 加载地图
		multiMapView.onCreate(savedInstanceState);
		
        //初始化控件。注册监听事件
        initData();
        // Must run before initUI and setListener, which use the widgets found here.
        findViewById();
        initUI();
        setListener();
        // Runs last; enabling the location layer in it leads the map to call activate, which
        // starts location updates.
        initMap();
	}

	/**
	 * Creates the sample lists that handler and calAddData append to, looks up the orientation
	 * sensor and registers the step observer.
	 */
	@Override
	protected void initData()
	{
	    isnet = new IsNet(RunActivity.this);
		user = MyApplication.getInstance().getUserInfo();
		flist = new ArrayList<PerKilometerData>();
		glist = new ArrayList<PerKilometerCoordinate>();
		// 海拔
		hlist = new ArrayList<PerMinuteAltitude>();
		// 步频
		jlist = new ArrayList<PerMinuteCadence>();
		// 步幅
		klist = new ArrayList<PerMinuteStride>();

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		// 计步对象
        mStepObserver = new StepObserver();
        // 注册计步监听
        StepWatcher.getInstance().addWatcher(mStepObserver);
	}

	/**
	 * Besides finding widgets, hands handler to the slide layout; handler's case 291 restores the
	 * controls hidden by the lock.
	 */
	@Override
	protected void findViewById()
	{
	    layout_lock = (RelativeLayout) findViewById(R.id.layout_lock);
		tv_running_locking_bg = (SlideLayout) findViewById(R.id.tv_running_locking_bg);
		tv_running_locking_bg.setMainHandler(handler);
		gps_countdown = (TextView) findViewById(R.id.gps_countdown);
		mLayoutShutdown = (LinearLayout) findViewById(R.id.gps_layout_shutdown_notify);
		ll_total_dis_time = (LinearLayout) findViewById(R.id.ll_total_dis_time);
		ll_total = (LinearLayout) findViewById(R.id.ll_total);

		view_run_controller = findViewById(R.id.view_run_controller);
		ibtn_running_lock = (TasksCompletedView) findViewById(R.id.ibtn_running_lock);// 锁屏按钮
		btn_top_left = (ImageView) findViewById(R.id.btn_top_left);// 顶部左边按钮
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);// 顶部标题
		btn_running_back = (Button) findViewById(R.id.btn_running_back);// 退出按钮
		btn_running_middle = (Button) findViewById(R.id.btn_running_middle);// 开始、暂停、继续按钮
		btn_running_right = (Button) findViewById(R.id.btn_running_right);// 结束按钮
		tv_run_total_distance = (TextView) findViewById(R.id.tv_run_total_distance);// 公里
		tv_run_total_time = (TextView) findViewById(R.id.tv_run_total_time);// 时间
		tv_run_speed = (TextView) findViewById(R.id.tv_run_speed);// 速度
		tv_run_pace = (TextView) findViewById(R.id.tv_run_pace);// 配速
		tv_run_fuel = (TextView) findViewById(R.id.tv_run_fuel);// 卡路里
		tv_run_heart_rate = (TextView) findViewById(R.id.tv_run_heart_rate);// 步数
		tv_run_gps_status = (TextView) findViewById(R.id.tv_run_gps_status);
		layout_ready = (LinearLayout) findViewById(R.id.layout_ready);// 准备跑步
		layout_running_on = (LinearLayout) findViewById(R.id.layout_running_on);// 开始跑步
		btn_train_type = (Button) findViewById(R.id.btn_train_type);// 一公里跑步

		tv_top_left = (TextView) findViewById(R.id.tv_top_left);// 跑步节拍器
		tv_top_left.setVisibility(View.VISIBLE);
		tv_top_left.setText("节拍器");
		btn_top_right = (ImageButton) findViewById(R.id.btn_top_right);// 系统设置

		tv_action_number = (TextView) findViewById(R.id.tv_action_number);// 开跑倒计时
		tv_gsp_state = (TextView) findViewById(R.id.tv_gsp_state);
		progressHorizontal = (ProgressBar) findViewById(R.id.recoding_process);
		gps_signal = (ImageView) findViewById(R.id.gps_signal);
	}

	/**
	 * Puts the screen in the ready state and starts the one-second timer at once; the timer only
	 * posts messages once isrun is true.
	 */
	@Override
	protected void initUI()
	{
		sound_run_start.add("run_start");
		sound_run_continue.add("run_continue");
		sound_run_over.add("run_over");
		sound_run_pause.add("run_pause");
		tv_top_title.setText("开始跑步");
		tv_run_gps_status.setText("正在定位...");
		isrun = false;// 判断是否跑步
		btn_running_middle.setText("开始");
        btn_running_middle.setBackgroundResource(R.drawable.run_circle_green_full);
		btn_running_right.setVisibility(View.GONE);
		layout_ready.setVisibility(View.VISIBLE);
		layout_running_on.setVisibility(View.GONE);

        startTimer();
	}

	/**
	 * 初始化跑步数据
	 */
	private void initpaobudata()
	{
		// Called when the countdown ends; initRunStep of -1 makes the next step event take the
		// current reading as the zero point, because onStepCount re-seeds while initRunStep is 0
		// or below.
		speed = "0.0";
		hadRunStep = 0;
		mRunStep = 0;// 记录步数
		initRunStep = -1;// 正在跑步开始的步数
		tv_run_heart_rate.setText("0");
		tv_run_fuel.setText("0");
		tv_run_total_time.setText("00:00:00");
		tv_run_total_distance.setText("0.00");
		tv_run_speed.setText("0.0");
		tv_run_pace.setText("0'00''");
		layout_ready.setVisibility(View.GONE);
		layout_running_on.setVisibility(View.VISIBLE);
	}

	// 高德地图加载
	private void initMap()
	{
		// Guarded so the map is configured only once.
		if (aMap == null)
		{
			aMap = multiMapView.getMap();
			aMap.setOnMapClickListener(this);

			// 自定义系统定位小蓝点
			myLocationStyle = new MyLocationStyle();
			myLocationStyle
					.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_go));// 设置小蓝点的图标
			myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
			myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
			myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
			aMap.setMyLocationStyle(myLocationStyle);

			aMap.getUiSettings().setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
			aMap.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
			aMap.setLocationSource(this);// 设置定位资源。如果不设置此定位资源则定位按钮不可点击
			aMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void setListener()
	{
		btn_train_type.setOnClickListener(this);
		tv_top_left.setOnClickListener(this);
		btn_top_right.setOnClickListener(this);
		btn_running_back.setOnClickListener(this);
		btn_running_middle.setOnClickListener(this);
		btn_running_right.setOnClickListener(this);
		// Hold gesture: ACTION_DOWN resets progress to 0 so the fill thread counts up; on release
		// (action 1, ACTION_UP) full progress locks the screen and anything less sets progress
		// back to -1.
		ibtn_running_lock.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // A new filling thread is started only when none is still running. Every
                    // press restarts from 0.
                    if (mFillThread == null || !mFillThread.isAlive())
                    {
                        mFillThread = new Thread(mRunnable);
                        mFillThread.start();
                    }
                    // Set after starting the thread; the loop only counts once it sees a value
                    // above -1.
                    mCurrentProgress = 0;
                } else if (1 == arg1.getAction())
                {
                    if (mCurrentProgress == mTotalProgress)
                    {
                        // Locked: run controls hidden and layout_lock shown until handler message
                        // 291 brings them back.
                        btn_running_middle.setVisibility(View.GONE);
                        btn_running_right.setVisibility(View.GONE);
                        ibtn_running_lock.setVisibility(View.GONE);
                        layout_lock.setVisibility(View.VISIBLE);
                        // Clears the bar for the next lock; progress has reached the total, so the
                        // fill thread has ended and the next press starts a new one.
                        ibtn_running_lock.setProgress(0);
                    } else
                    {
                        // At -1 the fill thread keeps looping without counting; the next press
                        // sets 0 and it counts again from there.
                        mCurrentProgress = -1;
                        ibtn_running_lock.setProgress(mCurrentProgress);
                    }
                }
                // Returning true consumes the whole gesture, so the button gets no click.
                return true;
            }
        });
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// *必须*保存地图状态
		if (multiMapView != null)
		{
			multiMapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * Each call builds and registers a new receiver; onPause unregisters it.
	 */
	private void initBroadcastReceiver()
	{
		mMetronomeServiceReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// The extra defaults to false, so a broadcast without it shows the indicator as
				// off.
				boolean indicatorIsOn = intent.getBooleanExtra(
						MetronomeService.INDICATOR_STATE_EXTRA, false);

				if (indicatorIsOn)
					btn_top_left.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.indicator_on));
				else
					btn_top_left.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.indicator_off));
			}
		};

		registerReceiver(mMetronomeServiceReceiver, new IntentFilter(
				MetronomeService.BROADCAST_ACTION));
	}

	/**
	 * Re-reads every run setting from Variables each time the screen returns, e.g. from
	 * RunSettingsActivity or RunTargetActivity; an out-of-range value takes the default case,
	 * which also writes the default back into Variables.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// *必须*实现地图生命周期管理
		if (multiMapView != null)
		{
			multiMapView.onResume();
		}

		//注册一个广播接收器，当MetronomeService获取到一个新的值时更新UI界面
		initBroadcastReceiver();

		sensorManager.registerListener(this, gyroSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		// Modes: 1 none, 2 distance in metres, 3 time in milliseconds; the bar keeps the target's
		// unit, so handler sets time progress in milliseconds.
		if (Variables.runTargetType == 1)
		{
			progressHorizontal.setVisibility(View.GONE);
			Timetarget = 0;
			Distarget = 0;
		} else if (Variables.runTargetType == 2) // 按目标距离跑，距离单位：米
		{
			progressHorizontal.setVisibility(View.VISIBLE);
			progressHorizontal.setMax(Variables.runTargetDis);
			Distarget = Variables.runTargetDis;
			Timetarget = 0;

		} else if (Variables.runTargetType == 3) // 按目标时间跑，时间单位：ms
		{
			progressHorizontal.setVisibility(View.VISIBLE);
			progressHorizontal.setMax(Variables.runTargetTime);
			// Example: a 30-minute target of 1800000 ms gives 1800 s.
			Timetarget = Variables.runTargetTime / 1000;// 转换成秒
			Distarget = 0;
		}
		Log.v("RunActivity", "Distarget=" + Distarget + "Timetarget=" + Timetarget);
		// 目标模式
		switch (Variables.runTargetType)
		{
		case 1:
			btn_train_type.setText("模式：普通跑步");
			break;
		case 2:
			// Integer division: 5000 m shows "5km" and 1500 m shows "1km".
			btn_train_type.setText("模式：" + Variables.runTargetDis / 1000
					+ "km训练");
			break;
		case 3:
			// Whole minutes go to getGoalTimeStr; e.g. 5400000 ms is 90 minutes and shows
			// "1:30:00".
			btn_train_type.setText("模式："
					+ getGoalTimeStr(Variables.runTargetTime / 60000) + "训练");
			break;
		default:
			btn_train_type.setText("模式：普通跑步");
			Variables.runTargetType = 1;
			break;
		}

		// 地图类型
		switch (Variables.runMapType)
		{
		case 1:
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
			break;
		case 2:
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
			break;
		case 3:
			aMap.setMapType(AMap.MAP_TYPE_NIGHT);// 夜晚地图模式
			break;
		default:
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
			Variables.runMapType = 1;
			break;
		}

		// 定位模式
		switch (Variables.runLocationType)
		{
		case 1:// 定位
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			break;
		case 2:// 跟随
			aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
			break;
		case 3:// 跟随并旋转地图
			aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);
			break;
		default:
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			Variables.runLocationType = 1;
			break;
		}

		// 开跑倒计时
		switch (Variables.runCountdownType)
		{
		// Pairs with the MyCount lengths in onClick (4000, 6000 and 11000 ms), each one 1000 ms
		// interval longer than the first number shown.
		case 1:
			startnumber = 3;// 3秒倒计时
			break;
		case 2:
			startnumber = 5;// 5秒倒计时
			break;
		case 3:
			startnumber = 10;// 10秒倒计时
			break;
		default:
			startnumber = 3;
			Variables.runCountdownType = 1;
			break;
		}

		// With runKmType 1 calAddData uses the fixed 1 km report; 2 and 3 use journey_interval2.
		switch (Variables.runKmType)
		{
		case 1:
			journey_interval2 = 1000;// 1公里语音
			break;
		case 2:
			journey_interval2 = 2000;// 2公里语音
			break;
		case 3:
			journey_interval2 = 5000;// 5公里语音
			break;
		default:
			journey_interval2 = 1000;
			Variables.runKmType = 1;
			break;
		}

	}

	/**
	 * Formats whole minutes as h:mm:00, or mm:00 under an hour; e.g. 5 gives "05:00", 45 gives
	 * "45:00", 125 gives "2:05:00".
	 */
	private String getGoalTimeStr(int time)
	{
		int h = time / 60;
		int m = time % 60;

		StringBuffer sb = new StringBuffer();
		if (h > 0)
		{
			sb.append(h + ":");
		}
		if (m < 10)
		{
			sb.append("0" + m + ":00");
		} else
		{
			sb.append(m + ":00");
		}

		return sb.toString();
	}

	/**
	 * Undoes only what onResume registered, the sensor listener and the metronome receiver;
	 * location updates and the tick timer are not stopped here.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		// *必须*实现地图生命周期管理
		if (multiMapView != null)
		{
			multiMapView.onPause();
		}
		sensorManager.unregisterListener(this);
		unregisterReceiver(mMetronomeServiceReceiver);
	}

	/**
	 * Releases what the run started: location via deactivate, the tick timer, the pause timeout,
	 * the step observer and the pedometer and metronome services.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// *必须*实现地图生命周期管理
		if (multiMapView != null)
		{
			multiMapView.onDestroy();
		}
		deactivate();
		stopTimer();
		stopTimer2();
		// 移除计步观察者
		StepWatcher.getInstance().removeWatcher(mStepObserver);
		stopService(new Intent(getApplicationContext(),
                PedBackgroundService.class));
		stopService(new Intent(getApplicationContext(), MetronomeService.class));
	}

	// 定位回调
	@Override
	public void onLocationChanged(AMapLocation aMapLocation)
	{
		// Fixes are handled only while mListener is set, i.e. between activate and deactivate.
		if (mListener != null && aMapLocation != null)
		{
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0)
			{
				mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

				geoLat = aMapLocation.getLatitude();
				geoLng = aMapLocation.getLongitude();
				LatLng mylocation = new LatLng(geoLat, geoLng);
				// Arrival time of the fix, stored with its route point.
				long locationtime = new Date().getTime();
				// 根据定位精度显示信号强度
				if (aMapLocation.getAccuracy() < 30)
				{
				    // Under 30 m and under 100 m show the same text with different icons; 100 m or
				    // worse shows a weaker icon and another text.
				    tv_gsp_state
                            .setText(R.string.gps_locating_take_seconds2);
                    gps_signal.setImageDrawable(
                            getResources().getDrawable(R.drawable.gps_five));
				} else if (aMapLocation.getAccuracy() < 100)
				{
				    tv_gsp_state
                            .setText(R.string.gps_locating_take_seconds2);
				    gps_signal.setImageDrawable(
                            getResources().getDrawable(R.drawable.gps_four));
				} else
				{
					tv_gsp_state
                            .setText(R.string.gps_locating_take_seconds);
					 gps_signal.setImageDrawable(
	                            getResources().getDrawable(R.drawable.gps_two));

				}
				// Distance, splits and the trace change only while running. While paused, fixes
				// update the location marker and, once a first fix has seeded it, move the previous
				// point by what was walked, so nothing walked during a pause counts.
				if (isrun)
				{
					// calculateDistance updates journey itself and returns it, so this assignment
					// keeps the same value.
					journey = calculateDistance(aMapLocation);// 距离
					end_time = daf.format(new Date());
					runtime_2 = runtime;// 跑动秒数，不含暂停
					// 配速
					int s = (int) (journey / pace_m);
					// s counts whole pace_m blocks covered; when it grows, the split is runtime_2
					// minus the previous split time, and the first split is runtime_2 itself.
					// Example: 1 km at 300 s and 2 km at 570 s give splits of 300 s and 270 s.
					if (s > pace_count)
					{
						if (pace_count == 0)
						{
							pace_time = runtime_2;
							min_pace = GDUtil.CalculationPace(pace_m,
									pace_time);
							max_pace = min_pace;
						} else
						{
							String pace = GDUtil.CalculationPace(pace_m,
									runtime_2 - pace_time);
							if (GDUtil.Comparisonpace(pace, max_pace))
							{
								max_pace = pace;
							}
							if (GDUtil.Comparisonpace(min_pace, pace))
							{
								min_pace = pace;
							}
							pace_time = runtime_2;
						}
						pace_count++;
					}
					// 速度
					if (runtime > 0)
						speed = df.format(journey / runtime * 3.6);
					// Average pace over the whole run, skipped while average speed is not
					// positive, e.g. before any distance counts.
					if (journey / runtime * 3.6 > 0)
						pace = GDUtil.CalculationPace(journey, runtime_2);
					Route route = new Route();
					route.start_latitude = geoLng;
					route.start_longitude = geoLat;
					route.setLocation_time(AMapUtil
							.convertToTimestamp(locationtime));
					// One route point per fix taken while running, in arrival order.
					routes.add(route);
					// The trace gets every fix taken while running, including ones whose movement
					// calculateDistance did not count.
					mLocationList.add(mylocation);
					// Refresh labels, targets, voice cues and kilometre records from the new
					// journey, then redraw the trace.
					calAddData();
					DrawRideTraceTotal();
				} else if (preLatitude != 0 || preLongtitude != 0)
				{
					// Example: the last counted point is A and the runner moves from fix P to fix
					// Q while paused; A shifts by Q minus P, so the first fix after resuming
					// measures only movement since the pause ended.
					preLatitude += geoLat - curLatitude;
					preLongtitude += geoLng - curLongtitude;
					curLatitude = geoLat;
					curLongtitude = geoLng;
				}

			} else
			{
				// 定位没有成功获取到数据，去判断没有成功定位原因
				if (aMapLocation.getAccuracy() <= 0)
				{
					// A failed fix with no accuracy shows the no-signal state; other failures are
					// only logged.
					tv_gsp_state
							.setText(R.string.gps_week2is_start_running);
					gps_signal.setImageDrawable(
                            getResources().getDrawable(R.drawable.gps_no));
				}

				String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
						+ aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}

		}

	}

	private static ArrayList<LatLng> parseLocations(String latLonStr)
	{
		ArrayList<LatLng> latLonPoints = new ArrayList<LatLng>();
		String[] latLonStrs = latLonStr.split(";");
		for (int i = 0; i < latLonStrs.length; i++)
		{
			latLonPoints.add((parseLocation(latLonStrs[i])));
		}
		return latLonPoints;
	}

	private static LatLng parseLocation(String latLonStr)
	{
		LatLng lng = null;
		if (latLonStr == null || latLonStr.equals("")
				|| latLonStr.equals("[]"))
		{
			return lng;
		}
		String[] loc = latLonStr.split(",");
		if (loc.length == 2)
		{
			double lat = Double.parseDouble(loc[0]);
			double lon = Double.parseDouble(loc[1]);
			lng = new LatLng(lat, lon);
		}
		return lng;
	}

	/**
	 * Called once per counted fix; sound_count and sound_count2 store the last whole-interval
	 * count handled, so each report fires once per interval however many fixes fall inside it.
	 */
	public void calAddData()
	{
		tv_run_total_distance.setText(df.format(journey / 1000));
		tv_run_pace.setText(pace);

		tv_run_speed.setText(speed);

		// 目标模式
		int distarget = new Double(journey).intValue();
		// The bar uses journey truncated to whole metres.
		if (Distarget != 0)
		{
			// Once, on the fix that reaches or passes the target: the bar is then full.
			if (distarget >= Distarget && progressHorizontal.getProgress() < Distarget)
			{
				// Distarget / 1000 is integer division, so a 1500 m goal is announced as 1 km.
				SoundUtil.player_array(RunActivity.this,
						SpeakSoundRunnig3(new Double(Distarget / 1000).intValue()));
			}
			// Progress stops at the target (the bar's max).
			if (progressHorizontal.getProgress() < Distarget)
			{
				progressHorizontal.setProgress(distarget);
			}
		}

		// Example with runKmType 2 (2000 m): at 4100 m interval2 is 2; if sound_count2 was 1 the
		// report plays and sound_count2 becomes 2, and fixes up to 5999 m play nothing.
		int interval2 = (int) (journey / journey_interval2);
		if (Variables.runKmType == 2)
		{
			if (sound_count2 < interval2)
			{
				sound_count2 = interval2;
				// Distance in km is rounded to two decimals through df and parsed back to a number
				// for the spoken digits.
				SoundUtil.player_array(RunActivity.this, SpeakSoundRunnig(
						Double.parseDouble(df.format(journey / 1000)), runtime_2));
			}
		} else if (Variables.runKmType == 3)
		{
			if (sound_count2 < interval2)
			{
				sound_count2 = interval2;
				SoundUtil.player_array(RunActivity.this, SpeakSoundRunnig(
						Double.parseDouble(df.format(journey / 1000)), runtime_2));
			}
		}

		// Runs at each new whole kilometre in every mode because it also saves the kilometre
		// records; only the spoken report is limited to free running with runKmType 1.
		int interval = (int) (journey / journey_interval);// 1000m
		if (sound_count < interval)
		{
			// 每1公里提醒一次
			if (sound_count < 1)
			{
				// First kilometre: total time is announced and runtime_2 is stored through
				// Utils.setRuntime as the start of the next split.
				runtime_3 = runtime_2;
				Utils.setRuntime(runtime_3);
				if (Distarget == 0 && Timetarget == 0
						&& Variables.runKmType == 1)
					SoundUtil.player_array(
							RunActivity.this,
							SpeakSoundRunnig(
									Double.parseDouble(df.format(journey / 1000)),
									Utils.getRuntime()));
			} else
			{
				// Later kilometres also announce the last split, runtime_2 minus the stored time;
				// e.g. 2 km at 570 s after 1 km at 300 s announces 270 s.
				if (Distarget == 0 && Timetarget == 0
						&& Variables.runKmType == 1)
					SoundUtil.player_array(
							RunActivity.this,
							SpeakSoundRunnig1(
									Double.parseDouble(df.format(journey / 1000)),
									runtime_2, runtime_2 - Utils.getRuntime()));
				// Stored after the announcement so the split above used the previous kilometre's
				// time.
				runtime_3 = runtime_2;
				Utils.setRuntime(runtime_3);

			}
			// Remember this count so the block runs again only at the next whole kilometre.
			sound_count = interval;// 1000m
			// 保存每1000m数据
			f = new PerKilometerData();
			// Each record holds the cumulative distance in metres, the total runtime and the
			// current average speed at that boundary.
			f.setPerDistance(new StringBuilder().append(
					Double.parseDouble(df.format(journey))).toString());
			f.setDuration(new StringBuilder().append(runtime).toString());
			f.setPerSpeed(speed);
			flist.add(f);
			Gson gson = new Gson();
			perKilometerData = gson.toJson(flist);

			// The coordinate is the fix that crossed the boundary.
			g = new PerKilometerCoordinate();
			g.setPeraltitude(geoLat + "");
			g.setPerlongitude(geoLng + "");
			glist.add(g);
			Gson gson1 = new Gson();
			perKilometerCoordinate = gson1.toJson(glist);

		}
	}

	/**
	 * Adds the distance from the last counted point only when it exceeds half the fix's accuracy
	 * radius, so small jitter is not summed. Example: at 20 m accuracy a 9 m move is ignored and a
	 * 12 m move adds 12 m and becomes the new reference; the first fix after a reset only seeds
	 * the reference point and altitude range.
	 */
	public Double calculateDistance(AMapLocation loc)
	{
		if (loc.getErrorCode() == 0)
		{
			curLatitude = loc.getLatitude();
			curLongtitude = loc.getLongitude();
			Altitude = loc.getAltitude();

			// Both zero is the "no point yet" marker.
			if (preLatitude == 0 && preLongtitude == 0)
			{
				preLatitude = curLatitude;
				preLongtitude = curLongtitude;
				maxAltitude = Altitude;
				minAltitude = Altitude;
				Log.i("RunBattle", "first preLatitude: " + preLatitude
						+ "first preLongtitude: " + preLongtitude);
			} else
			{
				Log.i("RunBattle", "preLatitude: " + preLatitude
						+ " preLongtitude: " + preLongtitude);
				Log.i("RunBattle", "curLatitude: " + curLatitude
						+ " curLongtitude: " + curLongtitude);

				LatLng prelng = new LatLng(preLatitude, preLongtitude);
				LatLng curlng = new LatLng(curLatitude, curLongtitude);

				float deltaDistance = AMapUtils.calculateLineDistance(prelng,
						curlng);
				Log.i("RunBattle", "distance : " + deltaDistance);

				if (deltaDistance > loc.getAccuracy() * 0.5)// 更精准的条件判断
				{
					journey += deltaDistance;
					Log.i("RunBattle", "distance : " + deltaDistance);
					preLatitude = curLatitude;
					preLongtitude = curLongtitude;

					if (Altitude > maxAltitude)
					{
						maxAltitude = Altitude;
					}
					if (Altitude < minAltitude)
					{
						minAltitude = Altitude;
					}

					// altitude keeps its last value, initially 0, until the range is non-zero.
					if (maxAltitude - minAltitude != 0)
					{
						altitude = (maxAltitude - minAltitude) / 2;
					}

				} else
				{
					Log.i("RunBattle", "deltaDistance: " + deltaDistance);
				}
			}
		}
		// Returns the running total, unchanged for rejected or failed fixes.
		return journey;
	}

	/**
	 * Rebuilds the trace from all points on each fix, removing the old polyline first so only one
	 * is shown.
	 */
	private void DrawRideTraceTotal()
	{
		if (TotalLine != null)
		{
			TotalLine.remove();
			TotalLine = null;
		}
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.addAll(mLocationList);
		polylineOptions.visible(true).width(11).zIndex(200);
		// 新颜色
        polylineOptions.colorValues(WalkUtil.getColorList((mLocationList.size() / 144) + 1, this));
		// Gradient colouring uses the colour list set above, whose argument grows by one per 144
		// points, e.g. 300 points pass 3.
		polylineOptions.useGradient(true);// 设置多段颜色
		TotalLine = aMap.addPolyline(polylineOptions);
	}

	// 播放语音
	/**
	 * 
	 * @param distance
	 *            单位:km
	 * @param duration
	 *            单位:second
	 * @return
	 */
	private ArrayList<String> SpeakSoundRunnig1(double distance, int duration,
			int duration2)
	{
		// Clip names in play order: distance in km, four "music_null" clips, total time, then the
		// last split's time; both durations are in seconds.
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("run");
		sound_running.addAll(SoundUtil.player_number(distance));
		sound_running.add("km");
		sound_running.add("music_null");
		sound_running.add("music_null");
		sound_running.add("music_null");
		sound_running.add("music_null");
		sound_running.add("costtime");
		sound_running.addAll(SoundUtil.player_time(duration));

		sound_running.add("last_kilo_time_use");
		sound_running.addAll(SoundUtil.player_time(duration2));
		sound_running.add("another_comeon");
		return sound_running;
	}

	/**
	 * Same sequence without the last-split part; used for the first kilometre and for the 2 km and
	 * 5 km reports.
	 */
	private ArrayList<String> SpeakSoundRunnig(double distance, int duration)
	{
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("run");
		sound_running.addAll(SoundUtil.player_number(distance));
		sound_running.add("km");
		sound_running.add("music_null");
		sound_running.add("music_null");
		sound_running.add("music_null");
		sound_running.add("music_null");
		sound_running.add("costtime");
		sound_running.addAll(SoundUtil.player_time(duration));
		sound_running.add("another_comeon");
		return sound_running;
	}

	/**
	 * Played when runtime equals the time target: elapsed time, then the goal-done clip.
	 */
	private ArrayList<String> SpeakSoundRunnig2(int duration)
	{
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("run");
		sound_running.add("costtime");
		sound_running.addAll(SoundUtil.player_time(duration));
		sound_running.add("goal_done");
		return sound_running;
	}

	/**
	 * Played once when the distance target is reached; distance is the target in whole km.
	 */
	private ArrayList<String> SpeakSoundRunnig3(double distance)
	{
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("run");

		sound_running.addAll(SoundUtil.player_number(distance));
		sound_running.add("km");

		sound_running.add("goal_done");

		return sound_running;
	}

	/**
	 * Running time at the last whole kilometre, also stored in Utils so the next split can be
	 * computed.
	 */
	private int runtime_3;

	/**
	 * Played when runtime equals half the time target; with an odd target such as 1801 s, integer
	 * division makes it 900.
	 */
	private ArrayList<String> SpeakSoundRunnig4(int duration)
	{
		ArrayList<String> sound_running = new ArrayList<String>();
		sound_running.add("run");
		sound_running.add("costtime");
		sound_running.addAll(SoundUtil.player_time(duration));
		sound_running.add("half_done");
		sound_running.add("another_comeon");
		return sound_running;
	}

	/**
	 * The client is created once and asks for high-accuracy fixes every 2000 ms with address
	 * lookup, delivering them to onLocationChanged.
	 */
	@Override
	public void activate(OnLocationChangedListener listener)
	{
		mListener = listener;
		// A second activate only swaps the listener and starts no second client.
		if (mLocationClient == null)
		{
			mLocationClient = new AMapLocationClient(
					getApplicationContext());
			mLocationOption = new AMapLocationClientOption();
			mLocationClient
					.setLocationListener(RunActivity.this);
			mLocationOption
					.setLocationMode(AMapLocationMode.Hight_Accuracy);
			mLocationOption.setNeedAddress(true); // 逆地址转换，是否反解地址信息
			// 设置定位间隔，单位毫秒
			mLocationOption.setInterval(2000);
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}
	}

	/**
	 * Clears the listener first so onLocationChanged ignores anything delivered later, then stops
	 * and destroys the client; a second call only clears the fields.
	 */
	@Override
	public void deactivate()
	{
		mListener = null;
		if (mLocationClient != null)
		{
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	/**
	 * Back is always consumed: while running it only shows a toast, otherwise the screen finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 跑步过程中不允许返回退出
			if (isrun)
			{
				Toast.makeText(RunActivity.this,
						"运动过程中，暂时不能退出，我会完善版本的，谢谢", Toast.LENGTH_LONG)
						.show();
			} else
			{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the Timer's own thread, so it only posts message 1; counting and view updates happen
	 * in handler on the main thread.
	 */
	class MyTimerTask extends TimerTask
	{

		@Override
		public void run()
		{
			// 每隔1秒发送一个通知消息，更新界面
			if (isrun)
			{
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}

		}
	}

	/**
	 * Start countdown: each tick shows startnumber and lowers it; onFinish switches the screen to
	 * running and sets isrun, which the timer, fixes and step observer all wait for.
	 */
	class MyCount extends CountDownTimer
	{
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			tv_action_number.setVisibility(View.GONE);
			btn_running_middle.setEnabled(true);
			// Resets counters and the step baseline before isrun becomes true.
			initpaobudata();// 初始化跑步数据

			// Pedometer service for this run; onDestroy stops it.
			startService(new Intent(getApplicationContext(),
					PedBackgroundService.class));

			if (Variables.runTargetType == 1)
			{
				tv_top_title.setText("跑步进行中");
			} else if (Variables.runTargetType == 2)
			{
				tv_top_title.setText(Variables.runTargetDis / 1000 + "km"
						+ "训练");
			} else if (Variables.runTargetType == 3)
			{
				tv_top_title.setText(getGoalTimeStr(Variables.runTargetTime
						/ 60000) + "训练");
			}
			tv_run_gps_status.setText("定位中,正使用传感器记录跑步");
			btn_running_middle.setText("暂停");
			// From here on, fixes add distance and timer ticks count.
			isrun = true;
			start_time = daf.format(new Date());
			btn_running_middle
					.setBackgroundResource(R.drawable.run_circle_yellow_full);
			btn_running_back.setVisibility(View.GONE);
			ibtn_running_lock.setVisibility(View.VISIBLE);
			btn_running_right.setVisibility(View.VISIBLE);
			SoundUtil.player_array(RunActivity.this, sound_run_start);
		}

		@Override
		public void onTick(long arg0)
		{
			// The button stays disabled for the whole countdown, so another press cannot start a
			// second one.
			btn_running_middle.setEnabled(false);
			layout_ready.setVisibility(View.GONE);
			tv_action_number.setVisibility(View.VISIBLE);
			tv_action_number.setText("" + startnumber);
			startnumber = startnumber - 1;
		}
	}

	/**
	 * Main-thread handler for timer ticks (1), network errors (2), restoring controls after the
	 * lock (291) and the upload result (1002).
	 */
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {

        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 2:
                ToastUtil.ToastView(RunActivity.this, "网络错误，请检查网络");
                break;
            case 1:
                // runtime counts running seconds only, because the timer is cancelled on pause.
                runtime++;
                // 运动时间
                tv_run_total_time.setText(GDUtil.TransitionTime(runtime));
                // Minutes as a fraction, e.g. 90 s gives 1.5.
                fen = (float) (runtime / 60.0);
                if (Timetarget != 0)
                {
                    // Exact-second checks, so each cue plays on the one tick that reaches it; a
                    // 1800 s target cues at 900 and 1800.
                    if (runtime == Timetarget / 2)
                    {
                        SoundUtil.player_array(RunActivity.this,
                                SpeakSoundRunnig4(runtime));
                    }

                    if (runtime == Timetarget)
                    {
                        SoundUtil.player_array(RunActivity.this,
                                SpeakSoundRunnig2(runtime));

                    }
                }
                // Without a time target Timetarget is 0, and runtime is at least 1 after the
                // increment, so the bar is left to the distance logic.
                if (runtime <= Timetarget)
                    progressHorizontal.setProgress(runtime * 1000);
                // Example: at 125 s time2 is 2; if time_count is 1, samples for minute 2 are
                // appended, and nothing more until 180 s.
                int time2 = runtime / time_interval;// 已运动的分钟数
                if (time_count < time2)
                {
                    time_count = time2;
                    // 海拔
                    h = new PerMinuteAltitude();
                    // 每一分钟保存一次 海拔
                    h.setAltitude(String.valueOf(df.format(altitude)));
                    h.setMinute(String.valueOf(time2));
                    hlist.add(h);
                    Gson gson2 = new Gson();
                    perMinuteAltitude = gson2.toJson(hlist);

                    // 步频
                    j = new PerMinuteCadence();
                    j.setCadence(String.valueOf(df.format(frequency)));
                    // 每一分钟保存一次 步频
                    j.setMinute(String.valueOf(time2));
                    jlist.add(j);
                    Gson gson3 = new Gson();
                    perMinuteCadence = gson3.toJson(jlist);

                    // 步幅
                    k = new PerMinuteStride();
                    k.setStride(String.valueOf(df.format(stride)));
                    // 每一分钟保存一次 步幅
                    k.setMinute(String.valueOf(time2));
                    klist.add(k);
                    Gson gson4 = new Gson();
                    perMinuteStride = gson4.toJson(klist);
                }

                break;

            // Undoes the lock from the touch listener: run controls back, layout_lock hidden.
            case 291:
                btn_running_middle.setVisibility(View.VISIBLE);
                btn_running_right.setVisibility(View.VISIBLE);
                ibtn_running_lock.setVisibility(View.VISIBLE);
                layout_lock.setVisibility(View.GONE);
                break;
            case 1002:
                // 网络数据
                value = (ActionValue<GDAcvitityR>) msg.obj;
                    // Only a successful response moves on; the first datasource entry picks the
                    // next screen: result screen for an invalid run, history list for a valid one,
                    // or the badge screen showing the first new medal.
                    if (value != null && value.isStatus())
					{
						ToastUtil.ToastView(RunActivity.this, "上传成功");
						if (value.getDatasource().get(0).getIsValidData() == 0)// 无效成绩
						{
							Intent intent = new Intent(RunActivity.this,
									GDActivityResultActivity.class);
							startActivity(intent);
							finish();
						} else if (value.getDatasource().get(0).getIsValidData() == 1) // 有效成绩
						{
							if (value.getDatasource().get(0).getNewMedalsData().size() == 0)
							{
								Intent intent_h = new Intent(RunActivity.this,RunAllHistorySportListActivity.class);
								Bundle bundle_h = new Bundle();
								bundle_h.putString("user_id", user.getUid());
								intent_h.putExtras(bundle_h);
								startActivity(intent_h);
								overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
								finish();
							} else
							{
								Intent intent = new Intent(RunActivity.this,NewBadgesActivity.class);
								Bundle bundle = new Bundle();
								// 0 图片地址 1名称 2描述
								bundle.putString("imageurl", value.getDatasource().get(0).getNewMedalsData().get(0).getImageurl());
								bundle.putString("title", value.getDatasource().get(0).getNewMedalsData().get(0).getTitle());
								bundle.putString("description",value.getDatasource().get(0).getNewMedalsData().get(0).getDescription());
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						}
					}
                    break;
            }
        }

    };

    /**
     * btn_running_middle's label is the run state: "开始" starts the countdown, "暂停" pauses, "继续"
     * resumes; each branch sets the next label, so these comparisons must match the exact strings.
     */
    @Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_top_right:
			Intent intent = new Intent(RunActivity.this,RunSettingsActivity.class);
			intent.putExtra("from", String.valueOf(0));
			startActivity(intent);
			overridePendingTransition(
                R.anim.translate_horizontal_start_in,
                R.anim.translate_horizontal_start_out);
			break;
		case R.id.btn_train_type:
		    Intent intent_train = new Intent(RunActivity.this,RunTargetActivity.class);
			startActivity(intent_train);
			overridePendingTransition(
                    R.anim.translate_horizontal_start_in,
                    R.anim.translate_horizontal_start_out);
			break;
		case R.id.tv_top_left:
			// showPop1 runs on every press; the same press then dismisses the popup if it is
			// already showing.
			showPop1(tv_top_left, category1, category2);
			if (pop1.isShowing())
			{
				pop1.dismiss();
			} else
			{

				pop1.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.btn_running_back:
			finish();
			break;
		case R.id.btn_running_middle:
			if (btn_running_middle.getText().equals("开始"))
			{
				// 倒计时
				if (Variables.runCountdownType == 1)
				{// 3秒倒计时
                    // e.g. 4000 ms in 1000 ms steps for the 3-second countdown.
                    MyCount mc = new MyCount(4000, 1000);
                    mc.start();
                } else if (Variables.runCountdownType == 2)
                {//5秒倒计时
                    MyCount mc = new MyCount(6000, 1000);
                    mc.start();
                } else if (Variables.runCountdownType == 3)
                {//10秒倒计时
                    MyCount mc = new MyCount(11000, 1000);
                    mc.start();
                }

			} else if (btn_running_middle.getText().equals("暂停"))
			{
				// Cancelling the timer stops runtime; clearing isrun makes fixes only shift the
				// reference point and steps re-base.
				stopTimer();// 停止计时器
				tv_top_title.setText("跑步暂停中");
				tv_run_gps_status.setText("定位中,正使用传感器记录跑步");
                btn_running_middle.setText("继续");
                btn_running_middle.setBackgroundResource(R.drawable.run_circle_green_full);
				btn_running_right.setVisibility(View.VISIBLE);
				btn_running_back.setVisibility(View.GONE);
				ibtn_running_lock.setVisibility(View.GONE);
                isrun = false;
                SoundUtil.player_array(RunActivity.this,sound_run_pause);
                if (mLayoutShutdown.getVisibility() != View.VISIBLE)
                {
                    mLayoutShutdown.setVisibility(View.VISIBLE);
                }
                // One-hour pause timeout; when it ends, a dialog offers only to leave the screen.
                startTimer2(); // 启动暂停倒计时
            } else if (btn_running_middle.getText().equals("继续"))
            {
                // Schedules with no delay, so the first tick after resuming comes at once.
                startTimer();// 启动计时器
                if (Variables.runTargetType == 1)
				{
				    tv_top_title.setText("跑步进行中");
				} else if (Variables.runTargetType == 2)
				{
				    tv_top_title.setText(Variables.runTargetDis / 1000 + "km" + "训练");
				} else if (Variables.runTargetType == 3)
				{
				    tv_top_title.setText(getGoalTimeStr(Variables.runTargetTime / 60000) + "训练");
				}
				tv_run_gps_status.setText("定位中,正使用传感器记录跑步");
                btn_running_middle.setText("暂停");
                isrun = true;
                btn_running_middle.setBackgroundResource(R.drawable.run_circle_yellow_full);
				btn_running_right.setVisibility(View.VISIBLE);
				btn_running_back.setVisibility(View.GONE);
				ibtn_running_lock.setVisibility(View.VISIBLE);
				SoundUtil.player_array(RunActivity.this, sound_run_continue);
				// Cancels the pause timeout and hides its banner.
				stopTimer2();// 停止暂停倒计时
			}

			break;
        case R.id.btn_running_right:
            // Under 100 m the run can only be discarded; at 100 m or more, confirming uploads or
            // saves it.
            if (journey < 100) // 如果运动距离小于100米，提示数据将不被保存
            {
                mMaterialDialog1 = new MaterialDialog(this);
                if (mMaterialDialog1 != null)
                {
                    mMaterialDialog1.setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.distance_too_short2save_tips))
                            .setPositiveButton("确认", new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    mMaterialDialog1.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    mMaterialDialog1.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setOnDismissListener(
                                    new DialogInterface.OnDismissListener()
                                    {
                                        @Override
                                        public void onDismiss(DialogInterface dialog)
                                        {
                                        }
                                    }).show();
                }
            } else
            {
                mMaterialDialog2 = new MaterialDialog(this);
                if (mMaterialDialog2 != null)
                {
                    mMaterialDialog2.setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.sure2do_your_best))
                            .setPositiveButton("确认", new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    mMaterialDialog2.dismiss();
                                    SoundUtil.player_array(RunActivity.this,sound_run_over);
                                    // Submission happens only on confirm; cancelling leaves the
                                    // run paused with "继续" available.
                                    addgdactivityNet(btn_running_right);
                                }
                            })
                            .setNegativeButton("取消", new OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    mMaterialDialog2.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setOnDismissListener(
                                    new DialogInterface.OnDismissListener()
                                    {
                                        @Override
                                        public void onDismiss(DialogInterface dialog)
                                        {
                                        }
                                    }).show();
                }
            }
            // Runs as soon as a dialog is shown, before any choice: the run becomes paused without
            // the pause timeout.
            stopTimer();
            btn_running_middle.setText("继续");
            tv_top_title.setText("跑步暂停中");
            isrun = false;
            btn_running_back.setVisibility(View.GONE);
            ibtn_running_lock.setVisibility(View.GONE);
            btn_running_middle.setBackgroundResource(R.drawable.run_circle_green_full);
            break;
		}
	}

	// 放大或者缩小
	private void zoomSwitch()
	{
		// Each map tap alternates between a map-focused view, keeping only the distance and time
		// strip, and the full panel view.
		if (isZoomall)
		{
		    ll_total_dis_time.setVisibility(View.VISIBLE);
			ll_total.setVisibility(View.GONE);
			view_run_controller.setVisibility(View.GONE);
			isZoomall = false;
		} else
		{
		    ll_total_dis_time.setVisibility(View.VISIBLE);
			ll_total.setVisibility(View.VISIBLE);
			view_run_controller.setVisibility(View.VISIBLE);
			isZoomall = true;
		}
	}

	@Override
	public void onMapClick(LatLng arg0)
	{
		zoomSwitch();
	}

	/*
	 * 选择节拍器音乐和节拍
	 */
	@SuppressLint("NewApi")
    private void showPop1(View view, String[] lifts, String[] right)
	{
		// Popup and view are built once; every open sets new adapters and adds new change
		// listeners to the same wheels.
		if (pop1 == null)
		{
			popview1 = View.inflate(this, R.layout.pop_jiepai, null);

			pop1 = new PopupWindow(popview1, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		Button user_distance_cancel = (Button) popview1
				.findViewById(R.id.user_distance_cancel);
		final Button user_distance_submit = (Button) popview1
				.findViewById(R.id.user_distance_submit);
		final WheelView wheelLeft = (WheelView) popview1
				.findViewById(R.id.user_distance1);
		wheelLeft.setViewAdapter(new ArrayWheelAdapter<String>(this, lifts));
		final WheelView wheelRight = (WheelView) popview1
				.findViewById(R.id.user_distance2);
		wheelRight.setViewAdapter(new ArrayWheelAdapter<String>(this, right));
		wheelLeft.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int leftPosition = wheelLeft.getCurrentItem();

				// select is true while the metronome is off; wheel changes apply at once only
				// while it is on.
				if (!select)// 表示选择了开启
				{
					Utils.setRunStepType(leftPosition);
				}
			}
		});
		wheelRight.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				int rightPosition = wheelRight.getCurrentItem();
				String vRight = right[rightPosition];

				if (!select)// 表示选择了开启
				{
					try
					{
						int a = Integer.parseInt(vRight);
						Utils.setRunStepNum(a);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					// Restarts the service with the stored rate.
					updateService(Utils.getRunStepNum());
				}

			}
		});

		user_distance_cancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismissPop1();
			}
		});

		user_distance_submit.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				dismissPop1();
				// The submit button toggles: when off it stores the chosen track index and rate,
				// starts MetronomeService and relabels itself "关闭"; when on it stops the service
				// and relabels itself "开启".
				if (select)// 未开启---》开启
				{
					int leftPosition = wheelLeft.getCurrentItem();
					Utils.setRunStepType(leftPosition);

					String vLeft = lifts[leftPosition];

					int rightPosition = wheelRight.getCurrentItem();
					String vRight = right[rightPosition];
					/**
					 * *将字符串转化为数字*
					 */
					int a;
					try
					{
						// On a parse failure the previously stored rate stays.
						a = Integer.parseInt(vRight);
						Utils.setRunStepNum(a);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					Toast.makeText(RunActivity.this,
							new StringBuilder().append(vLeft).append("-")
									.append(vRight).toString(), Toast.LENGTH_LONG)
							.show();

					user_distance_submit.setText("关闭");
					select = false;
					/**
					 * 开启
					 */
					startService(new Intent(getApplicationContext(),
							MetronomeService.class));

				} else
				// 已经开启 ---》关闭
				{
					user_distance_submit.setText("开启");
					select = true;
					stopService(new Intent(getApplicationContext(),
							MetronomeService.class));
				}
			}
		});

		// 设置可以获取焦点
		pop1.setFocusable(true);
		// 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		pop1.setOutsideTouchable(false);
		// 实例化一个ColorDrawable颜色为不透明黑色
		ColorDrawable dw = new ColorDrawable(0xFF000000);
		// 设置弹框的背景
		pop1.setBackgroundDrawable(dw);
		// 设置popWindow弹出窗体动画效果
		pop1.setAnimationStyle(R.style.AnimBottom);

	}

    private void dismissPop1()
    {
        if (pop1 != null)
        {
            pop1.dismiss();
        }
    }

    /**
     * Stops then starts the service, with the rate in the start intent under BPM_EXTRA.
     */
    private void updateService(int bpm)
    {
        Intent intent = new Intent(getApplicationContext(),
                MetronomeService.class);
        stopService(intent);
        intent.putExtra(BPM_EXTRA, bpm);
        startService(intent);
    }

    /**
     * Gathers the whole run as string parameters into one JSONObject; with a connection it posts
     * it and TaskPostSportBack hands the result to handler, otherwise the prompt to save it
     * locally is shown.
     */
    private void addgdactivityNet(View view)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("sport", "1");// sport 运动类型
		params.put("distance", new StringBuilder().append(Double.parseDouble(df.format(journey))).toString());// distance 距离
		params.put("duration", new StringBuilder().append(runtime).toString());// duration 运动时间
		params.put("altitude", new StringBuilder().append(df.format(altitude)).toString());// altitude 海拔
		params.put("start_time", start_time); // 开始时间
		params.put("end_time", end_time);//结束时间
		params.put("route", routes == null ? null : routes.toString());//路线数据
		params.put("created_at", start_time);
		params.put("pace", pace);// 平均配速
		params.put("pace_min", min_pace);// 最小配速
		params.put("pace_max", max_pace);// 最大配速
		params.put("speed", speed);// 平均速度
		params.put("calorie", new StringBuilder().append(calorie).toString());// 卡路里
		params.put("step", new StringBuilder().append(mRunStep).toString());// 步数
		// 每1000米坐标
		params.put("perKilometerCoordinate",
				new StringBuilder().append(perKilometerCoordinate).toString());// perKilometerCoordinate

		// Under 1 km no kilometre record exists yet, so one record for the whole run is added to
		// flist and serialized here.
		if (journey >= 1000)// 运动距离大于1000才调取已记录的每公里数据
		{
			params.put("perKilometerData",
					new StringBuilder().append(perKilometerData).toString());// perKilometerData

		} else // 不足一公里时以当前数据生成
		{
			f = new PerKilometerData();
			f.setPerDistance(new StringBuilder().append(
					Double.parseDouble(df.format(journey))).toString());
			f.setDuration(new StringBuilder().append(runtime).toString());
			f.setPerSpeed(speed);
			flist.add(f);
			Gson gson = new Gson();
			String perKilometerData = gson.toJson(flist);
			params.put("perKilometerData",
					new StringBuilder().append(perKilometerData).toString());// perKilometerData
		}

		params.put("frequency", new StringBuilder().append(df.format(frequency)).toString());// 步频
		params.put("perMinuteCadence",
				new StringBuilder().append(perMinuteCadence).toString());// perMinuteCadence

		params.put("perMinuteAltitude",
				new StringBuilder().append(perMinuteAltitude).toString());// perMinuteAltitude
		params.put("perMinuteStride",
				new StringBuilder().append(perMinuteStride).toString());// perMinuteStride
		runingData = new JSONObject(params);
		if (!isnet.IsConnect())// 网络不可用，存储到数据库
		{
			// Like pop1, an already showing prompt is dismissed instead.
			showPop(view,runingData.toString());
			if (pop.isShowing())
			{
				pop.dismiss();
			} else
			{
				pop.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
		else
		{
			// The result arrives later in handler as message 1002.
			HttpUrlProvider.getIntance().getPostSport(RunActivity.this,
                    new TaskPostSportBack(handler), user.getUid(), runingData.toString());
		}
	}
	
	/**
	 * Confirming stores the JSON in the "name" column through DBHelper, then opens this user's
	 * history list and finishes.
	 */
	@SuppressLint("NewApi")
    public void showPop(View view,final String runingData)
    {
        if (pop == null)
        {
            popview = View.inflate(this, R.layout.dialog_myconfirm2, null);
            pop = new PopupWindow(popview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        Button btn_sure = (Button) popview.findViewById(R.id.btn_sure);
        // The listener is set again on each show and captures this call's runingData, so the
        // latest data is what gets saved.
        btn_sure.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismissPop();
                //保存到本地数据库
                ContentValues values = new ContentValues();
                values.put("name", runingData.toString());
                DBHelper helper = new DBHelper(getApplicationContext());
                helper.insert(values);
                Intent intent_h = new Intent(RunActivity.this,
                        RunAllHistorySportListActivity.class);
                Bundle bundle_h = new Bundle();
                bundle_h.putString("user_id", user.getUid());
                intent_h.putExtras(bundle_h);
                startActivity(intent_h);
                overridePendingTransition(R.anim.translate_horizontal_start_in, R.anim.translate_horizontal_start_out);
                finish();
            }
        });

        // 设置可以获取焦点
        pop.setFocusable(true);
        // 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
        pop.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为不透明黑色
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        pop.setBackgroundDrawable(dw);
        // 设置popWindow弹出窗体动画效果
        pop.setAnimationStyle(R.style.AnimBottom);

    }
    public void dismissPop()
    {
        if (pop != null)
        {
            pop.dismiss();
        }
    }
	/**
	 * 暂停后的超时倒计时启动
	 */

	private void startTimer2()
	{
		// One-hour countdown (3600000 ms) that updates the banner every second; at the end the
		// banner hides and a dialog offers only to leave the screen.
		timer2 = new CustomCountDownTimer(3600000, COUNT_DOWN_INTERVAL)
		{

			@Override
			public void onTickCallBackTo(String value, String min, String sec,
					boolean changeColor)
			{
				if (changeColor)
				{
					// Colour-change ticks alternate red and white.
					colorFlag = !colorFlag;// 取反
					if (colorFlag)
					{
						gps_countdown.setTextColor(Color.RED);
					} else
					{
						gps_countdown.setTextColor(Color.WHITE);
					}
				}
				gps_countdown.setText(value);
			}

			@Override
			public void onFinish()
			{
				gps_countdown.setText("00:00");
				gps_countdown.setTextColor(Color.RED);
				mLayoutShutdown.setVisibility(View.GONE);
				mMaterialDialog4 = new MaterialDialog(RunActivity.this);
				if (mMaterialDialog4 != null)
				{
					mMaterialDialog4.setTitle(RunActivity.this.getString(R.string.tips))
							.setMessage(RunActivity.this.getString(R.string.pause_timeout_fail_save))
							.setPositiveButton("确认", new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									mMaterialDialog4.dismiss();
									RunActivity.this.finish();
								}
							}).setCanceledOnTouchOutside(false).show();
				}
			}
		};
		timer2.start();
	}

	/**
	 * 停止暂停后的超时倒计时
	 */
	private void stopTimer2()
	{
		// Hides the banner even when no timeout is running.
		mLayoutShutdown.setVisibility(View.GONE);
		if (timer2 != null)
		{
			timer2.cancel();
			timer2 = null;
		}
	}

	/**
	 * Schedules MyTimerTask every 1000 ms starting at once; the null check makes repeated calls
	 * share one timer.
	 */
	private void startTimer()
	{
		if (timer == null)
		{
			task = new MyTimerTask();
			timer = new Timer();
			timer.schedule(task, 0, 1000);
		}
	}

	/**
	 * Cancels and drops both objects so startTimer makes new ones, since a cancelled Timer or
	 * TimerTask cannot be scheduled again.
	 */
	private void stopTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;

			if (task != null)
			{
				task.cancel();
				task = null;
			}
		}
	}

    /**
     * 长按锁屏进度
     */
    private int mCurrentProgress = -1;
    /**
     * Progress needed to lock; at one step per 20 ms, 100 steps take about 2 seconds of holding.
     */
    private int mTotalProgress = 100;
    private Thread mFillThread;

    /**
     * The thread ends only when progress reaches the total, so after an early release it keeps
     * polling every 20 ms until the next press.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // 进度为-1时等待按下，按下后每20毫秒增加一次进度
            while (mCurrentProgress < mTotalProgress) {
                if (mCurrentProgress > -1) {
                    mCurrentProgress += 1;
                    ibtn_running_lock.setProgress(mCurrentProgress);
                }
                try {
                    Thread.sleep(20);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

	@Override
	public void onSensorChanged(SensorEvent event)
	{
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

    private void notifyStep()
    {
        gdactivity = new GDAcvitity();
        // hadRunStep and baseStep change here only when the new GDAcvitity reports more steps than
        // hadRunStep.
        if (hadRunStep < gdactivity.getStep())
        {
            hadRunStep = gdactivity.getStep();
            baseStep = hadRunStep - mRunStep;

        }
        StepWatcher.getInstance().notifyHadRunStep(hadRunStep);
    }

    // 数据监听，然后做处理
    class StepObserver implements IStepListener
    {
        /**
         * stepCount is a counter reading and initRunStep the reading that maps to zero run steps.
         * While paused the baseline follows the counter, so paused steps are not counted. Example:
         * paused at mRunStep 500, reading 1300 sets initRunStep to 800; after resuming, reading
         * 1320 gives mRunStep 520.
         */
        @Override
        public void onStepCount(int stepCount)
        {
            // After the reset to -1, the first reading at or above mRunStep becomes the baseline;
            // a baseline of 0 is re-seeded on the next reading too.
            if (initRunStep <= 0)
            {
                if (stepCount >= mRunStep)
                {
                    initRunStep = stepCount - mRunStep;
                }
            }
            if (isrun)
            {
                mRunStep = stepCount - initRunStep;
                // The run steps plus baseStep give the total passed to notifyStep.
                hadRunStep = mRunStep + baseStep;
                notifyStep();
            } else
            {
                initRunStep = stepCount - mRunStep;
            }
        }

        @Override
        public void onStateChanged(int newState)
        {
        }

        /**
         * 步数数据，即运步数据
         */
        @Override
        public void onHadRunStep(int hadRunStep)
        {
            // Takes the given total as mRunStep, then derives step distance from height, calories
            // from that distance and weight, stride as metres per step and cadence as steps per
            // minute of fen, e.g. 1500 steps in 10 minutes give 150.
            mRunStep = hadRunStep;
            meter = AMapUtil.calcDistance(mRunStep, Integer.parseInt(user.getHeight()));
            // 卡路里
            calorie = AMapUtil.calcCalories(meter, Integer.parseInt(user.getWeight()));
            tv_run_heart_rate.setText("" + mRunStep);
            tv_run_fuel.setText("" + calorie);// 卡路里
            // 步长
            stride = meter / mRunStep;
            // 步频
            frequency = (float) (mRunStep / fen);
            // 根据步频，调整节拍器(会等于nan)
            if (!select)// 表示选择了开启
            {
                try
                {
                    // Cadence rounded to a whole number by dff; only a positive value replaces the
                    // stored rate, but the service restarts with the stored rate on every call.
                    int bu = Integer.valueOf(dff.format(frequency));
                    if (bu > 0)
                    {
                        Utils.setRunStepNum(bu);
                    }
                    updateService(Utils.getRunStepNum());
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }

        }
    }

}
