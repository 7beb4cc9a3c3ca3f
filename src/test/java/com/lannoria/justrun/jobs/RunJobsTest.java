package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarivo.jgraph.models.Jchart;
import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.activity.MusicListActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.app.Variables;
import com.lannoria.justrun.calender.DPCManager;
import com.lannoria.justrun.calender.DPInfo;
import com.lannoria.justrun.calender.DPLManager;
import com.lannoria.justrun.metronome.MetronomeService;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.activity.BadgesActivity;
import com.lannoria.justrun.ui.activity.CropActivity;
import com.lannoria.justrun.ui.activity.FunctionActivity;
import com.lannoria.justrun.ui.activity.GDActivityResultActivity;
import com.lannoria.justrun.ui.activity.LoginActivity;
import com.lannoria.justrun.ui.activity.NewBadgesActivity;
import com.lannoria.justrun.ui.activity.OfflineMapActivity;
import com.lannoria.justrun.ui.activity.PreViewActivity;
import com.lannoria.justrun.ui.activity.RecordBestActivity;
import com.lannoria.justrun.ui.activity.RunActivity;
import com.lannoria.justrun.ui.activity.RunAllHistorySportListActivity;
import com.lannoria.justrun.ui.activity.RunHistoryActivity;
import com.lannoria.justrun.ui.activity.RunIndoorActivity;
import com.lannoria.justrun.ui.activity.RunSettingsActivity;
import com.lannoria.justrun.ui.activity.SportTeamListActivity;
import com.lannoria.justrun.ui.activity.TeamRankActivity;
import com.lannoria.justrun.ui.activity.UserLevelActivity;
import com.lannoria.justrun.util.GDUtil;
import com.lannoria.justrun.wheel.WheelView;
import com.mcube.lib.ped.PedBackgroundService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The running jobs, from the app's start against the server stand-in and the location and step stand-ins.
 * The run screens count time with real-time timers, so the run tries wait real seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RunJobsTest {

	private static final String ME = "13900000001";
	private StubServer server;
	private double lat = 22.5400;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
		// The run settings are static and kept in memory only: each try starts from the app's defaults.
		Variables.runTargetType = 1;
		Variables.runTargetDis = 5000;
		Variables.runMapType = 1;
		Variables.runLocationType = 1;
		Variables.runCountdownType = 1;
		Variables.runKmType = 1;
	}

	// An outdoor run on the map, from the run-mode popup to the upload.
	@Test
	public void outdoorRun() throws Exception {
		SensorManager sm = stepSensor();
		Activity main = TestServer.main(ME, "跑者甲");
		final Activity run = openRun(main, R.id.iv_run_mode_outdoor);
		fix(0);
		assertEquals("GPS信号良好", TestServer.text(run, R.id.tv_gsp_state));
		TestServer.click(run, R.id.btn_running_middle);
		assertEquals("3", TestServer.text(run, R.id.tv_action_number));
		TestServer.pass(4000);
		assertEquals("跑步进行中", TestServer.text(run, R.id.tv_top_title));
		ServiceController<PedBackgroundService> ped = startedService();
		steps(sm, 5000, 5120);
		assertEquals("120", TestServer.text(run, R.id.tv_run_heart_rate));
		assertEquals("6", TestServer.text(run, R.id.tv_run_fuel));
		showing(run, R.id.tv_run_total_time, "00:00:01");
		fix(0);
		for (int i = 0; i < 3; i++) {
			Thread.sleep(400);
			fix(400);
		}
		fix(2);
		assertEquals("1.20", TestServer.text(run, R.id.tv_run_total_distance));
		TestServer.click(run, R.id.btn_running_middle);
		assertEquals("继续", TestServer.text(run, R.id.btn_running_middle));
		assertEquals("跑步暂停中", TestServer.text(run, R.id.tv_top_title));
		String paused = TestServer.text(run, R.id.tv_run_total_time);
		Thread.sleep(1200);
		// 40 m walked while paused don't count: the run goes on from where the runner is.
		fix(40);
		assertEquals(paused, TestServer.text(run, R.id.tv_run_total_time));
		TestServer.click(run, R.id.btn_running_middle);
		fix(300);
		assertEquals("1.50", TestServer.text(run, R.id.tv_run_total_distance));
		lock(run, 3000);
		assertFalse(run.findViewById(R.id.btn_running_middle).isShown());
		View slide = run.findViewById(R.id.tv_running_locking_bg);
		touch(slide, MotionEvent.ACTION_DOWN, 10);
		touch(slide, MotionEvent.ACTION_MOVE, slide.getWidth() - 10);
		touch(slide, MotionEvent.ACTION_UP, slide.getWidth() - 10);
		assertTrue(run.findViewById(R.id.btn_running_middle).isShown());
		TestServer.click(run, R.id.btn_running_right);
		String shown = TestServer.text(run, R.id.tv_run_total_time);
		confirm("确定已经尽力了吗？结束后将上传本次跑步记录");
		TestServer.awaitToast("上传成功");
		// The stand-in counts no run faster than 25 km/h: the result screen says so.
		Activity result = TestServer.follow(run);
		assertTrue(result instanceof GDActivityResultActivity);
		assertTrue(TestServer.texts(result.getWindow().getDecorView()).contains("本次成绩无效"));
		Map<String, Object> kept = server.runs.runs.get(0);
		assertEquals(1502.0, (Double) kept.get("distance"), 0.5);
		assertEquals(shown, GDUtil.TransitionTime((Integer) kept.get("duration")));
		JSONObject data = new JSONObject(kept.get("data").toString());
		assertEquals("120", data.getString("step"));
		assertEquals(1200.0, new JSONArray(data.getString("perKilometerData")).getJSONObject(0).getDouble("perDistance"), 0.5);
		assertEquals(6, new JSONArray(data.getString("route")).length());
		ped.destroy();
	}

	// Runs ended without a network are stored on the phone and uploaded from the history list.
	@Test
	public void outdoorRunOffline() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		Activity run = openRun(main, R.id.iv_run_mode_outdoor);
		startAfterCountdown(run);
		fix(0);
		fix(80);
		Thread.sleep(1000);
		// A 3 s pause: the pace, as the speed, is over running time only.
		TestServer.click(run, R.id.btn_running_middle);
		Thread.sleep(3000);
		TestServer.click(run, R.id.btn_running_middle);
		fix(80);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		TestServer.click(run, R.id.btn_running_right);
		confirm("确定已经尽力了吗？结束后将上传本次跑步记录");
		PopupWindow stored = shadowOf(app()).getLatestPopupWindow();
		stored.getContentView().findViewById(R.id.btn_sure).performClick();
		assertTrue(server.runs.runs.isEmpty());
		// Back from the history list it opens (left unstarted here), a second run of 120 m ends offline too.
		shadowOf(run).getNextStartedActivity();
		run = openRun(main, R.id.iv_run_mode_outdoor);
		startAfterCountdown(run);
		fix(0);
		fix(120);
		TestServer.click(run, R.id.btn_running_right);
		confirm("确定已经尽力了吗？结束后将上传本次跑步记录");
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure).performClick();
		// The network is back when the history list opens: it uploads both stored runs, one after the other.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		Activity history = TestServer.follow(run);
		assertTrue(history instanceof RunAllHistorySportListActivity);
		TestServer.awaitToast("上传成功");
		TestServer.awaitNext(history);
		assertTrue(TestServer.follow(history) instanceof GDActivityResultActivity);
		assertEquals(2, server.runs.runs.size());
		assertEquals(160.0, (Double) server.runs.runs.get(0).get("distance"), 0.5);
		assertEquals(120.0, (Double) server.runs.runs.get(1).get("distance"), 0.5);
		JSONObject data = new JSONObject(server.runs.runs.get(0).get("data").toString());
		String[] pace = data.getString("pace").split("'");
		assertEquals(3600 / data.getDouble("speed"), Integer.parseInt(pace[0]) * 60 + Integer.parseInt(pace[1]), 1);
	}

	// A distance target set before the run fills the progress bar.
	@Test
	public void runTarget() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		Activity run = openRun(main, R.id.iv_run_mode_outdoor);
		TestServer.click(run, R.id.btn_train_type);
		Activity target = TestServer.follow(run);
		target.findViewById(R.id.rb_target_distance).performClick();
		((TextView) target.findViewById(R.id.et_target_distance)).setText("1");
		TestServer.click(target, R.id.btn_target_sure);
		assertTrue(target.isFinishing());
		TestServer.back(run);
		assertEquals("模式：1km训练", TestServer.text(run, R.id.btn_train_type));
		startAfterCountdown(run);
		assertEquals("1km训练", TestServer.text(run, R.id.tv_top_title));
		ProgressBar bar = (ProgressBar) run.findViewById(R.id.recoding_process);
		assertEquals(1000, bar.getMax());
		fix(0);
		fix(400);
		fix(400);
		assertEquals(800, bar.getProgress());
		fix(400);
		assertEquals(1000, bar.getProgress());
	}

	// The metronome of the outdoor run: sound and beat picked on the wheels, started, its beat shown, stopped.
	@Test
	public void metronome() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		Activity run = openRun(main, R.id.iv_run_mode_outdoor);
		TestServer.click(run, R.id.tv_top_left);
		View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
		TextView submit = (TextView) pop.findViewById(R.id.user_distance_submit);
		((WheelView) pop.findViewById(R.id.user_distance2)).setCurrentItem(6);
		submit.performClick();
		assertEquals("雨中漫步-160", ShadowToast.getTextOfLatestToast());
		assertEquals("关闭", submit.getText().toString());
		ServiceController<MetronomeService> beat = startedService();
		TestServer.pass(10);
		assertEquals(MetronomeService.BROADCAST_ACTION, shadowOf(app()).getBroadcastIntents().get(0).getAction());
		((WheelView) pop.findViewById(R.id.user_distance2)).setCurrentItem(8);
		assertEquals(MetronomeService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(180, shadowOf(app()).getNextStartedService().getIntExtra(RunActivity.BPM_EXTRA, 0));
		beat.destroy();
		TestServer.click(run, R.id.tv_top_left);
		submit.performClick();
		assertEquals("开启", submit.getText().toString());
		assertEquals(MetronomeService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	// An indoor run counted by the steps of the step-counter sensor, with its upload.
	@Test
	public void indoorRun() throws Exception {
		SensorManager sm = stepSensor();
		Activity main = TestServer.main(ME, "跑者甲");
		final Activity run = openRun(main, R.id.iv_run_mode_indoor);
		assertTrue(run instanceof RunIndoorActivity);
		TestServer.click(run, R.id.btn_running_middle);
		ServiceController<PedBackgroundService> ped = startedService();
		steps(sm, 5000, 5080);
		showing(run, R.id.tv_run_heart_rate, "80");
		TestServer.click(run, R.id.btn_running_middle);
		ped.destroy();
		assertEquals("继续", TestServer.text(run, R.id.btn_running_middle));
		assertEquals("0.06", TestServer.text(run, R.id.tv_run_total_distance));
		TestServer.click(run, R.id.btn_running_middle);
		ped = startedService();
		steps(sm, 5100, 5155);
		showing(run, R.id.tv_run_heart_rate, "135");
		// The stand-in counts a run from 100 m on at no more than 25 km/h: 103 m take 15 s. The cadence is sent from a minute on.
		Thread.sleep(60000);
		TestServer.pass(0);
		assertEquals("0.10", TestServer.text(run, R.id.tv_run_total_distance));
		assertEquals("6", TestServer.text(run, R.id.tv_run_fuel));
		Thread.sleep(1000); // a tick waits while 完成 is handled: it doesn't add the kept steps again
		TestServer.click(run, R.id.btn_running_right);
		confirm("确定已经尽力了吗？结束后将上传本次跑步记录");
		TestServer.awaitToast("上传成功");
		Activity badge = TestServer.follow(run);
		assertTrue(badge instanceof NewBadgesActivity);
		assertEquals("第一次", TestServer.text(badge, R.id.tv_badge_title));
		assertEquals("0", String.valueOf(server.runs.runs.get(0).get("sport")));
		assertEquals(103.28, (Double) server.runs.runs.get(0).get("distance"), 0.01);
		// Steps per running minute, not per whole minute (135 in 61 s: 132.79, not 135).
		assertEquals(135 * 60.0 / (Integer) server.runs.runs.get(0).get("duration"),
				new JSONObject(server.runs.runs.get(0).get("data").toString()).getDouble("frequency"), 0.01);
		ped.destroy();
		// The same steps in a few seconds are faster than 25 km/h: the result page says the run doesn't count.
		Activity fast = openRun(main, R.id.iv_run_mode_indoor);
		TestServer.click(fast, R.id.btn_running_middle);
		ped = startedService();
		steps(sm, 6000, 6135);
		showing(fast, R.id.tv_run_heart_rate, "135");
		TestServer.click(fast, R.id.btn_running_right);
		confirm("确定已经尽力了吗？结束后将上传本次跑步记录");
		TestServer.awaitNext(fast);
		assertTrue(TestServer.texts(TestServer.follow(fast).getWindow().getDecorView()).contains("本次成绩无效"));
		ped.destroy();
	}

	// Run settings from the run screen: voice, countdown, km frequency, map type, location mode, offline maps.
	@Test
	public void runSettings() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		Activity run = openRun(main, R.id.iv_run_mode_outdoor);
		TestServer.click(run, R.id.btn_top_right);
		Activity set = TestServer.follow(run);
		assertTrue(set instanceof RunSettingsActivity);
		assertEquals("打开", TestServer.text(set, R.id.tv_voice_feelback_content));
		TestServer.click(set, R.id.btn_voice_feelback);
		assertEquals("关闭", TestServer.text(set, R.id.tv_voice_feelback_content));
		assertEquals(-1, app().getSharedPreferences("file_user_info", 0).getInt("soundsex", 0));
		TestServer.click(set, R.id.btn_voice_feelback);
		assertEquals(0, app().getSharedPreferences("file_user_info", 0).getInt("soundsex", -1));
		assertEquals("倒计时设置", pick(set, R.id.layout_count_down_r, R.id.target_type_free2));
		assertEquals("播报频率", pick(set, R.id.layout_voice_frequency_r, R.id.target_type_free3));
		assertEquals("地图类型", pick(set, R.id.layout_map_type_r, R.id.target_type_free2));
		assertEquals("定位模式", pick(set, R.id.layout_map_type_r22, R.id.target_type_free2));
		TestServer.back(set);
		assertEquals("5 秒", TestServer.text(set, R.id.tv_more_count_down));
		assertEquals("5 公里", TestServer.text(set, R.id.tv_more_voice_frequency));
		assertEquals("卫星地图", TestServer.text(set, R.id.tv_map_type));
		assertEquals("追随", TestServer.text(set, R.id.tv_map_type22));
		TestServer.click(set, R.id.layout_map_type_r2);
		assertTrue(TestServer.follow(set) instanceof OfflineMapActivity);
		TestServer.back(run);
		TestServer.click(run, R.id.btn_running_middle);
		assertEquals("5", TestServer.text(run, R.id.tv_action_number));
	}

	// The home dashboard: totals, weather of the city, and a login on another phone (AccountJobsTest.about tries
	// its newer-version check).
	@Test
	@Config(shadows = CityGeocoder.class)
	public void homeDashboard() throws Exception {
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 1, 5200, 1716);
		upload(ME, 0, 2000, 720);
		final Activity main = TestServer.main(ME, "跑者甲");
		showing(main, R.id.tv_record_history_times, "2");
		assertEquals("7.20", TestServer.text(main, R.id.tv_total_distance));
		assertEquals("0.68", TestServer.text(main, R.id.tv_total_time));
		fix(0);
		showing(main, R.id.tv_weather_temperature, "27°");
		assertEquals("广东省·深圳市", TestServer.text(main, R.id.tv_location_city));
		TestServer.get("/userInfo/loginAuth?phone=" + ME + "&password=123456&phoneModel=Other");
		Activity again = TestServer.follow(TestServer.launch());
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(again.getString(R.string.id_has_other_login), shadowOf(d).getTitle().toString());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestServer.pass(0);
		assertTrue(TestServer.follow(again) instanceof LoginActivity);
		assertFalse(MyApplication.getInstance().isUserLogin());
	}

	// The calendar of run days on the home screen.
	@Test
	public void runCalendar() throws Exception {
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 1, 3000, 990);
		final Activity main = TestServer.main(ME, "跑者甲");
		showing(main, R.id.tv_record_history_times, "1");
		TestServer.click(main, R.id.runrecord_calender);
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		Calendar c = Calendar.getInstance();
		assertTrue(TestServer.texts(pop.getContentView()).contains(
				DPLManager.getInstance().titleMonth()[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR)));
		// The days the calendar marks: the run's day only.
		String runDay = ((String) server.runs.runs.get(0).get("created_at")).substring(0, 10);
		String month = new SimpleDateFormat("yyyy-MM-").format(c.getTime());
		for (DPInfo[] week : DPCManager.getInstance().obtainDPInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)) {
			for (DPInfo d : week) {
				if (d != null) {
					assertEquals(runDay.equals(month + String.format("%02d", Integer.parseInt(d.strG))), d.isDecorBG);
				}
			}
		}
	}

	// The run history, one run's detail pages, and deleting it.
	@Test
	public void historyDetailAndDelete() throws Exception {
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 0, 1500, 600);
		upload(ME, 1, 3200, 1056);
		Activity history = openHistory(TestServer.main(ME, "跑者甲"), 2);
		ListView list = list(history, R.id.PullToRefreshListView_myhistroy);
		// Newest first: the indoor run, then the outdoor one, in metres and seconds as the server keeps them.
		List<String> rows = TestServer.texts(list);
		assertEquals(Arrays.asList("1500.0", "米", "600", "秒"), rows.subList(1, 5));
		assertEquals(Arrays.asList("3200.0", "米", "1056", "秒"), rows.subList(6, 10));
		Activity detail = openDetail(history, 1);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.record_view_pager);
		// The map page and the data page: date, distance, time, paces, speed, calories, climb, cadence, steps.
		List<String> shown = TestServer.texts(detail.getWindow().getDecorView());
		assertTrue(shown.containsAll(Arrays.asList("3.20", "00:17:36", "最慢：5'35''", "平均：5'30''", "最快：5'25''", "跑者甲",
				"10.91", "198", "5.00", "170", "4266")));
		TestServer.click(detail, R.id.radio_node);
		assertEquals(2, pager.getCurrentItem());
		// The bars: each km's own speed (310, 350, 310 s), not the average so far.
		assertEquals(Arrays.asList("1=11.61", "2=10.29", "3=11.61"), points(TestServer.tab(pager, 2), R.id.sug_recode_line));
		// The split table, scrolled down, below its header: 5'10'', 5'50'' (40 s slower than the one before), 5'10'' (40 s faster).
		final ListView table = (ListView) detail.findViewById(R.id.listView);
		table.setSelection(3);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return table.getChildCount() == 4;
			}
		});
		assertEquals(Arrays.asList("1.00", "00:05:10", "5'10''"), TestServer.texts(table.getChildAt(1)));
		assertEquals(Arrays.asList("2.00", "00:11:00", "5'50''", "+0'40''"), TestServer.texts(table.getChildAt(2)));
		assertEquals(Arrays.asList("3.00", "00:16:10", "5'10''", "-0'40''"), TestServer.texts(table.getChildAt(3)));
		// Row 1 has no 差距; its pace stays in the 配速 column.
		assertEquals(table.getChildAt(2).findViewById(R.id.tv_item_node_pace).getLeft(),
				table.getChildAt(1).findViewById(R.id.tv_item_node_pace).getLeft());
		TestServer.click(detail, R.id.radio_chart);
		assertEquals(3, pager.getCurrentItem());
		// Charted every 5 minutes, label n carries sample n (minute m's samples: altitude 4+m, cadence 160+m).
		assertEquals(Arrays.asList("0=5.0", "5=10.0", "10=15.0", "15=20.0"), points(TestServer.tab(pager, 3), R.id.sug_recode_line));
		assertEquals(Arrays.asList("0=161.0", "5=166.0", "10=171.0", "15=176.0"), points(TestServer.tab(pager, 3), R.id.sug_recode_line1));
		TestServer.click(detail, R.id.btn_record_delete);
		confirm(detail.getString(R.string.sure2delete_record));
		TestServer.awaitToast("删除成功");
		assertTrue(detail.isFinishing());
		TestServer.back(history);
		TestServer.awaitRows(list, 1);
		assertEquals(1, server.runs.runs.size());
	}

	// Sharing a run, and a photo with the run's distance.
	@Test
	public void shareAndPhoto() throws Exception {
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 1, 3200, 1056);
		Activity detail = openDetail(openHistory(TestServer.main(ME, "跑者甲"), 1), 0);
		TestServer.click(detail, R.id.btn_record_share);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvShareMsg).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("我用 跑啊 跑了3.20公里\n用时：00:17:36\n时速：10.91公里/时\n配速：5'30''分钟/公里\n"
				+ "http://app.example/run/share?runRecodeId=" + server.runs.runs.get(0).get("runRecodeId"), shared);
		TestServer.click(detail, R.id.btn_record_camera);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.customLayoutListView);
		TestServer.pass(100);
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		File photo = new File(app().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(detail).peekNextStartedActivityForResult().intent;
		assertEquals("3.20", crop.getStringExtra("KM"));
		Activity cropped = TestServer.follow(detail);
		assertTrue(cropped instanceof CropActivity);
		TestServer.click(cropped, R.id.btn_crop_done);
		shadowOf(detail).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
		assertTrue(TestServer.follow(detail) instanceof PreViewActivity);
	}

	// Personal bests, and a best opening its run.
	@Test
	public void personalBests() throws Exception {
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 1, 5200, 1716);
		upload(ME, 0, 2000, 720);
		Activity main = TestServer.main(ME, "跑者甲");
		TestServer.click(main, R.id.view_linear_best_record_btn);
		Activity bests = TestServer.follow(main);
		assertTrue(bests instanceof RecordBestActivity);
		final ListView list = list(bests, R.id.pulllv_posts);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		// Dragged, the list shows its rows again in recycled views.
		TestServer.drag(bests.findViewById(R.id.pulllv_posts), -300);
		TestServer.pass(100);
		List<String> rows = TestServer.texts(list);
		assertEquals("5.20公里", rows.get(rows.indexOf("最远距离") + 2));
		assertEquals("00:28:36", rows.get(rows.indexOf("最长时间") + 2));
		assertEquals("5'30''", rows.get(rows.indexOf("最快配速") + 2));
		assertEquals("00:27:30", rows.get(rows.indexOf("5公里最快") + 2));
		assertEquals("暂无记录", rows.get(rows.indexOf("10公里最快") + 1));
		list.getChildAt(0).findViewById(R.id.layout_btn_venue_address_r).performClick();
		Intent run = shadowOf(bests).getNextStartedActivity();
		assertEquals(RunHistoryActivity.class.getName(), run.getComponent().getClassName());
		assertEquals(server.runs.runs.get(0).get("runRecodeId"), run.getStringExtra("runRecodeId"));
	}

	// The badge wall and one badge.
	@Test
	public void badgeWall() throws Exception {
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 1, 21100, 6000);
		Activity main = TestServer.main(ME, "跑者甲");
		TestServer.click(main, R.id.view_linear_badge_btn);
		final Activity wall = TestServer.follow(main);
		assertTrue(wall instanceof BadgesActivity);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return wall.findViewById(R.id.iv_badges_background_flip1) != null;
			}
		});
		assertTrue(TestServer.texts(wall.getWindow().getDecorView()).containsAll(Arrays.asList("距离勋章", "次数勋章", "累计勋章")));
		wall.findViewById(R.id.iv_badges_background_flip2).performClick();
		Activity badge = TestServer.follow(wall);
		assertEquals("5公里", TestServer.text(badge, R.id.tv_badge_title));
		assertEquals("单次跑步满5公里", TestServer.text(badge, R.id.tv_badge_description));
		// The full first row (1, 5, 10 km) reused for the second (half marathon alone) keeps no badge in slots 2 and 3.
		ListView list = list(wall, R.id.pulllv_posts);
		View row = list.getAdapter().getView(1, list.getChildAt(0), list);
		assertEquals(null, ((ImageView) row.findViewById(R.id.iv_badges_background_flip3)).getDrawable());
		assertFalse(row.findViewById(R.id.iv_badges_background_flip2).performClick());
	}

	// The runner levels.
	@Test
	public void levels() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		TestServer.click(main, R.id.layout_runner_level);
		Activity levels = TestServer.follow(main);
		assertTrue(levels instanceof UserLevelActivity);
		TestServer.pass(100);
		assertTrue(TestServer.texts(levels.getWindow().getDecorView()).containsAll(Arrays.asList("我的等级", "初级跑者", "中级跑者", "高级跑者")));
	}

	// The ranking tabs of the user's team.
	@Test
	@SuppressWarnings("unchecked")
	public void teamRanking() throws Exception {
		TestServer.register("13900000009", "123456", "队友", true);
		upload("13900000009", 1, 3000, 990);
		TestServer.register(ME, "123456", "跑者甲", true);
		upload(ME, 1, 5200, 1716);
		TestServer.get("/runGroup/createRunGroup?uid=" + ME + "&runGroupName=" + URLEncoder.encode("晨跑团", "UTF-8"));
		((List<String>) server.teams.teams.get(0).get("members")).add("13900000009");
		final Activity main = TestServer.main(ME, "跑者甲");
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The button does nothing until the home screen knows the user's team.
				main.findViewById(R.id.view_linear_marathon_btn).performClick();
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		final Activity team = TestServer.follow(main);
		assertTrue(team instanceof SportTeamListActivity);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				View board = team.findViewById(R.id.layout_leaderbord);
				return board != null && board.performClick();
			}
		});
		final Activity rank = TestServer.follow(team);
		assertTrue(rank instanceof TeamRankActivity);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.texts(rank.getWindow().getDecorView()).contains("5.20公里");
			}
		});
		List<String> shown = TestServer.texts(rank.getWindow().getDecorView());
		assertTrue(shown.containsAll(Arrays.asList("本周", "本月", "上周", "上月", "我的排名：第1名")));
		assertTrue(shown.indexOf("跑者甲") < shown.indexOf("队友"));
		assertTrue(shown.contains("3.00公里"));
	}

	// Picking background music from the more tab's functions.
	@Test
	public void backgroundMusic() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		TestServer.click(main, R.id.rl_profile_more);
		TestServer.click(main, R.id.layout_more_function);
		Activity functions = TestServer.follow(main);
		assertTrue(functions instanceof FunctionActivity);
		ListView rows = (ListView) functions.findViewById(R.id.lv_function);
		TestServer.pass(100);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity music = TestServer.follow(functions);
		assertTrue(music instanceof MusicListActivity);
		TestServer.pass(100);
		assertTrue(TestServer.texts(music.getWindow().getDecorView()).containsAll(Arrays.asList("轻松慢跑", "节奏快跑", "雪之梦")));
		ListView tracks = (ListView) music.findViewById(R.id.lv_city);
		tracks.getChildAt(2).findViewById(R.id.tv_city_title).performClick();
		assertEquals("选择了高山流水", ShadowToast.getTextOfLatestToast());
		assertEquals("http://app.example/music/mountain_water.mp3", shadowOf(music).getResultIntent().getStringExtra("result"));
		assertTrue(music.isFinishing());
	}

	// The checks the run screens make: a run under 100 m is not kept.
	@Test
	public void aRunTooShortIsNotKept() throws Exception {
		Activity main = TestServer.main(ME, "跑者甲");
		Activity run = openRun(main, R.id.iv_run_mode_outdoor);
		startAfterCountdown(run);
		fix(0);
		fix(60);
		TestServer.click(run, R.id.btn_running_right);
		confirm(run.getString(R.string.distance_too_short2save_tips));
		assertTrue(run.isFinishing());
		TestServer.pass(500);
		assertTrue(server.runs.runs.isEmpty());
	}

	/** Answers the address lookup of the location stand-in with one city, as a phone's geocoder does. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address a = new Address(Locale.CHINA);
			a.setAdminArea("广东省");
			a.setLocality("深圳市");
			return Collections.singletonList(a);
		}
	}

	// ---- steps of the tries ----

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Puts a run of uid on the server stand-in as the run screens upload one: kilometres alternately 20 s slower and faster, a route, samples. */
	private static void upload(String uid, int sport, int metres, int seconds) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String start = f.format(new Date(System.currentTimeMillis() - seconds * 1000L - metres));
		JSONArray km = new JSONArray(), route = new JSONArray(), alt = new JSONArray(), cad = new JSONArray();
		for (int k = 1; k * 1000 <= metres; k++) {
			km.put(new JSONObject().put("perDistance", k * 1000 + ".0").put("duration", String.valueOf(k * seconds * 1000 / metres - k % 2 * 20)));
		}
		for (int i = 0; i <= 4; i++) {
			route.put(new JSONArray().put(22.54 + i * metres / 4 / 111195.0).put(113.93).put(System.currentTimeMillis()));
		}
		for (int m = 1; m <= seconds / 60; m++) {
			alt.put(new JSONObject().put("altitude", (4 + m) + ".00").put("minute", String.valueOf(m)));
			cad.put(new JSONObject().put("cadence", (160 + m) + ".00").put("minute", String.valueOf(m)));
		}
		JSONObject d = new JSONObject().put("sport", String.valueOf(sport)).put("distance", metres + ".0")
				.put("duration", String.valueOf(seconds)).put("start_time", start).put("created_at", start)
				.put("pace", GDUtil.CalculationPace(metres, seconds)).put("pace_min", GDUtil.CalculationPace(1000, seconds * 1000 / metres + 5))
				.put("pace_max", GDUtil.CalculationPace(1000, seconds * 1000 / metres - 5))
				.put("speed", String.format(Locale.US, "%.2f", metres * 3.6 / seconds)).put("calorie", String.valueOf(metres * 62 / 1000))
				.put("step", String.valueOf(metres * 4 / 3)).put("frequency", "170.00").put("altitude", "5.00")
				.put("route", sport == 1 ? route.toString() : "").put("perKilometerData", km.toString())
				.put("perMinuteAltitude", alt.toString()).put("perMinuteCadence", cad.toString()).put("perMinuteStride", "null");
		TestServer.get("/run/recodeRunedData?uid=" + uid + "&runingData=" + URLEncoder.encode(d.toString(), "UTF-8"));
	}

	/** Opens the run-mode popup of the main screen, picks a mode and starts the run screen it opens. */
	private static Activity openRun(Activity main, int mode) throws Exception {
		main.findViewById(R.id.rl_start).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(mode).performClick();
		return TestServer.follow(main);
	}

	/** From the home screen to the history list, once it shows rows rows. */
	private static Activity openHistory(Activity main, int rows) throws Exception {
		TestServer.click(main, R.id.layout_record_history_r);
		Activity history = TestServer.follow(main);
		TestServer.awaitRows(list(history, R.id.PullToRefreshListView_myhistroy), rows);
		TestServer.pass(100);
		return history;
	}

	/** Taps a row of the history list and returns the detail screen once the run has loaded. */
	private static Activity openDetail(Activity history, int row) throws Exception {
		ListView list = list(history, R.id.PullToRefreshListView_myhistroy);
		list.performItemClick(list.getChildAt(row), row, row);
		Activity detail = TestServer.follow(history);
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.record_view_pager);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		TestServer.pass(100);
		return detail;
	}

	/** The points the graph view graph on page was fed, as "label=value" (the view shows them only drawn). */
	private static List<String> points(View page, int graph) {
		List<String> out = new ArrayList<String>();
		for (Jchart j : ReflectionHelpers.<List<Jchart>>getField(page.findViewById(graph), "mJcharts")) {
			out.add(j.getXmsg() + "=" + j.getUpper());
		}
		return out;
	}

	private static ListView list(Activity a, int pullToRefreshId) {
		return ((PullToRefreshListView) a.findViewById(pullToRefreshId)).getRefreshableView();
	}

	/** Taps a row of the settings screen, picks an option on the screen it opens, and closes that screen. */
	private static String pick(Activity settings, int row, int option) throws Exception {
		TestServer.click(settings, row);
		Activity options = TestServer.follow(settings);
		View o = options.findViewById(option);
		touch(o, MotionEvent.ACTION_DOWN, 5);
		touch(o, MotionEvent.ACTION_UP, 5);
		options.findViewById(R.id.btn_top_left).performClick();
		return TestServer.text(options, R.id.tv_top_title);
	}

	/** Starts the run and lets the countdown end. */
	private static void startAfterCountdown(Activity run) throws Exception {
		TestServer.click(run, R.id.btn_running_middle);
		TestServer.pass(Variables.runCountdownType == 1 ? 4000 : 11000);
	}

	/** Moves the runner metres north and feeds the fix through the location stand-in, 2 s after the last. */
	private void fix(double metres) {
		lat += metres / 111195.0;
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(113.9300);
		l.setAccuracy(5);
		l.setAltitude(10);
		TestServer.pass(2000);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		TestServer.pass(0);
	}

	private static SensorManager stepSensor() {
		SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
		return sm;
	}

	/** Feeds the step counter's raw counts from first to last, one step an event. */
	private static void steps(SensorManager sm, int first, int last) {
		Sensor counter = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		for (int n = first; n <= last; n++) {
			shadowOf(sm).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] { n }).build());
		}
		TestServer.pass(0);
	}

	/** Creates and starts, as Android would, the service the app asked for last. */
	@SuppressWarnings("unchecked")
	private static <T extends Service> ServiceController<T> startedService() throws Exception {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
		return Robolectric.buildService(c, i).create().startCommand(0, 1);
	}

	/** Holds the lock button for ms (the ring fills in real time) and lets go. */
	private static void lock(Activity run, long ms) throws Exception {
		View lock = run.findViewById(R.id.ibtn_running_lock);
		touch(lock, MotionEvent.ACTION_DOWN, 5);
		Thread.sleep(ms);
		touch(lock, MotionEvent.ACTION_UP, 5);
	}

	private static void touch(View v, int action, float x) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
		TestServer.pass(0);
	}

	/** Taps the confirming button of the dialog on screen, after checking its message. */
	private static void confirm(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(TestServer.texts(d.getWindow().getDecorView()).contains(message));
		d.findViewById(R.id.btn_materialdialog_positive).performClick();
		TestServer.pass(0);
	}

	/** Idles until the view shows text (the run screens' timers tick in real time). */
	private static void showing(final Activity a, final int id, final String text) throws Exception {
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) a.findViewById(id)).getText().toString());
			}
		});
	}
}
