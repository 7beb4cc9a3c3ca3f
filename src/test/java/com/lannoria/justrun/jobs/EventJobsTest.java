package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;
import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.ui.activity.EventInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import server.StubServer;

import static com.lannoria.justrun.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event jobs, from the app's start against the server stand-in and its seeded events. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h2000dp")
public class EventJobsTest {

	private static final String ORGANISER = "13800000001", USER = "13900000011", OTHER = "13900000012";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() throws Exception {
		TestServer.settle();
		server.stop();
	}

	// 活动 shows the label tabs; 全部 lists every event (newest first), 跑步 only the running ones; a seventh label
	// gets its tab too.
	@Test
	public void browseByCategory() throws Exception {
		server.seed.getAsJsonArray("eventLabels").add(JsonParser.parseString("{\"id\": \"17\", \"name\": \"徒步\"}"));
		Activity main = TestServer.main(USER, "小张");
		ViewPager pager = events(main);
		assertEquals("活动", text(main, R.id.tv_top_title));
		assertEquals("跑啊活动君, 刚刚, 跑步, 夜跑打卡, " + day(-3) + " 20:00~" + day(-3) + " 21:30, 莲花山公园, 暂无人报名, 免费, "
				+ "跑啊活动君, 刚刚, 羽毛球, 羽毛球友谊赛, " + day(10) + " 19:00~" + day(10) + " 21:00, 南山文体中心, 暂无人报名, ￥20, "
				+ "跑啊活动君, 刚刚, 跑步, 周末深圳湾晨跑, " + day(6) + " 07:00~" + day(6) + " 09:00, 深圳湾公园, 暂无人报名, 免费",
				list(tab(pager, 0)));
		pager.setCurrentItem(1);
		String shown = list(loaded(tab(pager, 1)));
		assertTrue(shown, shown.contains("夜跑打卡") && shown.contains("周末深圳湾晨跑") && !shown.contains("羽毛球友谊赛"));
		pager.setCurrentItem(6);
		pass(10);
		assertEquals(6, pager.getCurrentItem());
	}

	// An event's page shows the event, who signed up, the counts and the sign-up button.
	@Test
	public void eventPage() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		signUp(OTHER, 0);
		Activity page = open(TestServer.main(USER, "小张"), "周末深圳湾晨跑");
		assertEquals("活动详情, 周末深圳湾晨跑, 阅读1, 分享0+, 刚刚, 活动时间：, " + day(6, "yyyy-MM-dd") + " 07:00:00/"
				+ day(6, "yyyy-MM-dd") + " 09:00:00, 活动地点：, 深圳湾公园, 活动人数：, 1/30, 报名截止" + day(5, "yyyy-MM-dd")
				+ " 20:00:00, 活动费用：, 免费, 发起人：, 跑啊活动君, 1人已完成报名, 精选活动, 暂无精选活动, 快来发表你的评论, 收藏(0), 评论(0), 立刻报名",
				list(page.getWindow().getDecorView()));
	}

	// 立刻报名 opens the form; a required field left empty is refused; with it and one of two custom choices filled
	// (the other stays unanswered) the sign-up goes through; back on the event the button reads 取消报名, and the list
	// (scrolled to its end before) shows each event once.
	@Test
	public void signUp() throws Exception {
		server.events.events.get(1).put("customOptionsData", "[{\"chooseType\":\"1\",\"chooseTitle\":\"水平\",\"chooseItem1\":\"新手\","
				+ "\"chooseItem2\":\"熟练\"},{\"chooseType\":\"1\",\"chooseTitle\":\"球拍\",\"chooseItem1\":\"自带\",\"chooseItem2\":\"租借\"}]");
		Activity main = TestServer.main(USER, "小张");
		final View all = tab(events(main), 0);
		TestServer.drag(all.findViewById(R.id.pulllv_posts), -450);
		pass(10);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		Activity page = open(main, all, "羽毛球友谊赛");
		page.findViewById(R.id.llEnroll).performClick();
		Activity form = TestServer.follow(page);
		assertEquals("填写报名资料, " + USER + ", 姓名, 小张, 手机, " + USER + ", 人数, 水平(单选), [点击填写], 球拍(单选), [点击填写], 提交报名",
				list(form.getWindow().getDecorView()));
		form.findViewById(R.id.btn_signup_marathon).performClick();
		assertEquals("所带人数必须填写", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.EditT_number1)).setText("2");
		ListView options = (ListView) form.findViewById(R.id.option_base_listview1);
		options.getChildAt(0).findViewById(R.id.goods_item).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(1);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(10);
		assertTrue(list(form.getWindow().getDecorView()).endsWith("人数, 2, 水平(单选), 熟练, 球拍(单选), [点击填写], 提交报名"));
		form.findViewById(R.id.btn_signup_marathon).performClick();
		TestServer.awaitToast("报名成功");
		assertTrue(form.isFinishing());
		assertTrue(server.events.events.get(1).get("regs").toString().contains("chooseItem\":\"熟练"));
		TestServer.back(page);
		awaitShown(page, R.id.tvDetailsRegTicket, "取消报名");
		TestServer.back(main);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				pass(50);
				return list(all).contains("已报名1(人)");
			}
		});
		assertEquals(3, rows(all).getCount());
	}

	// A signed-up user cancels with 取消报名; the page reloads with 立刻报名 and the count drops.
	@Test
	public void cancelSignUp() throws Exception {
		TestServer.register(USER, "123456", "小张", true);
		TestServer.register(OTHER, "123456", "老李", true);
		signUp(USER, 0);
		signUp(OTHER, 0);
		Activity page = open(login(USER), "周末深圳湾晨跑");
		assertEquals("取消报名", text(page, R.id.tvDetailsRegTicket));
		assertTrue(list(page.getWindow().getDecorView()).contains("活动人数：, 2/30"));
		page.findViewById(R.id.llEnroll).performClick();
		TestServer.awaitToast("取消报名成功");
		awaitShown(page, R.id.tvDetailsRegTicket, "立刻报名");
		assertTrue(list(page.getWindow().getDecorView()).contains("活动人数：, 1/30"));
	}

	// 收藏 adds an event to the favourites and the count follows; on an event already a favourite (even after
	// scrolling the page to its end) the tap removes it.
	@Test
	public void favourite() throws Exception {
		TestServer.register(USER, "123456", "小张", true);
		TestServer.get("/activity/userCollectionActivity?activityId=" + id(1) + "&uid=" + USER);
		Activity main = login(USER);
		Activity page = open(main, "周末深圳湾晨跑");
		page.findViewById(R.id.lllike).performClick();
		TestServer.awaitToast("收藏添加成功");
		awaitShown(page, R.id.tvDetailslike, "收藏(1)");
		page = open(main, "羽毛球友谊赛");
		assertEquals("收藏(1)", text(page, R.id.tvDetailslike));
		TestServer.drag(page.findViewById(R.id.pulllv_postinfo), -450);
		pass(10);
		page.findViewById(R.id.lllike).performClick();
		TestServer.awaitToast("收藏删除成功");
		awaitShown(page, R.id.tvDetailslike, "收藏(0)");
	}

	// 评论 posts a comment (an empty one is refused); another user taps it and replies.
	@Test
	public void commentAndReply() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		Activity page = open(TestServer.main(USER, "小张"), "周末深圳湾晨跑");
		page.findViewById(R.id.llcomment).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		box.findViewById(R.id.btn_comment_box_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) box.findViewById(R.id.et_comment_box_content)).setText("周六见");
		box.findViewById(R.id.btn_comment_box_send).performClick();
		TestServer.awaitToast("评论成功");
		awaitShown(page, R.id.tvDetailscomment, "评论(1)");
		assertTrue(list(page.getWindow().getDecorView()).contains("小张, 1楼, 刚刚, 周六见"));
		Activity main = login(OTHER);
		page = open(main, "周末深圳湾晨跑");
		page.findViewById(R.id.id_comment).performClick();
		box = ShadowDialog.getLatestDialog();
		assertEquals("[[回复@小张...]]", TestServer.texts(box.findViewById(R.id.et_comment_box_content)).toString());
		((EditText) box.findViewById(R.id.et_comment_box_content)).setText("我也去");
		box.findViewById(R.id.btn_comment_box_send).performClick();
		TestServer.awaitToast("评论成功");
		page = open(main, "周末深圳湾晨跑");
		assertTrue(list(page.getWindow().getDecorView()).contains("老李, 2楼, 刚刚, 回复@ 小张: 我也去"));
	}

	// Who signed up: the organiser sees each sign-up with its fields, the 21st after pulling up, and exports
	// all 21; another event's sheet, not exported yet, can't be previewed; another user sees the names.
	@Test
	public void signUps() throws Exception {
		crowd(21);
		signUp(USER, 1);
		Activity main = login(ORGANISER);
		Activity page = open(main, "周末深圳湾晨跑");
		page.findViewById(R.id.lyDetailsBaoming).performClick();
		Activity sheet = loaded(TestServer.follow(page));
		assertTrue(list(sheet.getWindow().getDecorView()).startsWith("参加用户, 1 序号  , 刚刚, 姓名, ：, " + USER + ", 手机, ：, " + USER
				+ ", 性别, ：, 男, 2 序号  , 刚刚, 姓名, ：, " + OTHER + ", "));
		assertEquals(20, rows(sheet.getWindow().getDecorView()).getCount());
		TestServer.drag(sheet.findViewById(R.id.pulllv_posts), -450);
		pass(10);
		awaitRows(sheet, 21);
		menu(sheet, R.id.id_excel);
		Sheet table = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "justrun/周末深圳湾晨跑活动报名信息表.xls")).getSheet(0);
		assertEquals(22, table.getRows());
		assertTrue(row(table, 21), row(table, 21).startsWith("21 13900000120 13900000120 男 "));
		page = open(main, "羽毛球友谊赛");
		page.findViewById(R.id.lyDetailsBaoming).performClick();
		sheet = loaded(TestServer.follow(page));
		menu(sheet, R.id.id_excel1);
		assertEquals("先导出才能预览execl用户报名信息表", ShadowToast.getTextOfLatestToast());
		page = open(login(USER), "周末深圳湾晨跑");
		page.findViewById(R.id.lyDetailsBaoming).performClick();
		Activity names = loaded(TestServer.follow(page));
		assertTrue(list(names.getWindow().getDecorView()).startsWith("参加用户, 小张, 1 序号  \t刚刚, 老李, 2 序号  \t刚刚, 跑友2, "));
	}

	// 活动管理: the organiser invites (the share board hands the event to Android's share sheet) and opens the
	// event's QR code; another user's menu offers the invite too.
	@Test
	public void manageAndInvite() throws Exception {
		Activity page = open(login(ORGANISER), "周末深圳湾晨跑");
		page.findViewById(R.id.btn_top_right).performClick();
		Activity manage = TestServer.follow(page);
		assertEquals("活动管理, 邀请好友, 报名列表, 编辑活动, 活动二维码", list(manage.getWindow().getDecorView()));
		manage.findViewById(R.id.btn_crew_setting_invite).performClick();
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		board.getContentView().findViewById(R.id.tvShareMsg).performClick();
		Intent share = shadowOf(manage).getNextStartedActivity();
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("周末深圳湾晨跑\n发起人:跑啊活动君\n暂无人报名,行动起来吧\nhttp://app.example/activity/share?activityId=" + id(0),
				send.getStringExtra(Intent.EXTRA_TEXT));
		manage.findViewById(R.id.btn_crew_setting_dissolve).performClick();
		Activity qr = TestServer.follow(manage);
		assertEquals("活动二维码, 周末深圳湾晨跑", list(qr.getWindow().getDecorView()));
		assertTrue(((ImageView) qr.findViewById(R.id.iv_code)).getDrawable() != null);
	}

	// 活动管理 > 报名列表 > 用户管理 > 发布消息: all sign-ups start selected (the 21st after pulling up); with none
	// selected sending is refused, an empty text too; the text goes as an SMS to every selected sign-up.
	@Test
	public void groupSms() throws Exception {
		crowd(21);
		Activity page = open(login(ORGANISER), "周末深圳湾晨跑");
		page.findViewById(R.id.btn_top_right).performClick();
		Activity manage = TestServer.follow(page);
		manage.findViewById(R.id.btn_crew_setting_applicant).performClick();
		Activity sheet = loaded(TestServer.follow(manage));
		sheet.findViewById(R.id.btn_top_right).performClick();
		Activity users = TestServer.follow(sheet);
		assertEquals("用户管理", text(users, R.id.tv_top_title));
		users.findViewById(R.id.btn_crew_setting_edit).performClick();
		Activity pick = loaded(TestServer.follow(users));
		assertTrue(list(pick.getWindow().getDecorView()).startsWith("选择群发对象, 全不选, 小张, 1楼, 刚刚, 老李, 2楼, "));
		TestServer.drag(pick.findViewById(R.id.pulllv_posts), -450);
		pass(10);
		awaitRows(pick, 21);
		pick.findViewById(R.id.tv_top_right).performClick();
		pick.findViewById(R.id.include_accuvallydetail_bottom).performClick();
		assertEquals("群发对象至少选择一个", ShadowToast.getTextOfLatestToast());
		pick.findViewById(R.id.tv_top_right).performClick();
		pick.findViewById(R.id.include_accuvallydetail_bottom).performClick();
		Activity send = TestServer.follow(pick);
		assertEquals("群发消息, 本活动还剩3次免费群发机会。总报名21人，已选择21人。, 短信内容, 您参与的由 跑啊活动君 发起的 周末深圳湾晨跑 活动就要开始啦!"
				+ "\n活动地址  :深圳湾公园\n联系人电话  :" + ORGANISER + "\n注意事项  :\n, 发送", list(send.getWindow().getDecorView()));
		((EditText) send.findViewById(R.id.et_add_messge_content)).setText("");
		send.findViewById(R.id.btn_send_message).performClick();
		assertEquals("群发信息不为空", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.et_add_messge_content)).setText("周六七点深圳湾公园见");
		send.findViewById(R.id.btn_send_message).performClick();
		TestServer.awaitToast("短信已发送给21人");
		assertEquals(21, ((List<?>) server.events.sms.get(0).get("receivers")).size());
	}

	// The sign-up sheet's 更多 menu: preview before exporting is refused; export writes the sheet (a title row,
	// one row per sign-up), then preview, share and the QR screen open.
	@Test
	public void exportSheet() throws Exception {
		TestServer.register(USER, "123456", "小张", true);
		TestServer.register(OTHER, "123456", "老李", true);
		signUp(USER, 1);
		signUp(OTHER, 1);
		Activity page = open(login(ORGANISER), "羽毛球友谊赛");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // the list opens all the same
		page.findViewById(R.id.lyDetailsBaoming).performClick();
		Activity sheet = loaded(TestServer.follow(page));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu(sheet, R.id.id_excel1);
		assertEquals("先导出才能预览execl用户报名信息表", ShadowToast.getTextOfLatestToast());
		menu(sheet, R.id.id_excel);
		assertEquals("导出Excel成功", ShadowToast.getTextOfLatestToast());
		File xls = new File(Environment.getExternalStorageDirectory(), "justrun/羽毛球友谊赛活动报名信息表.xls");
		Sheet table = Workbook.getWorkbook(xls).getSheet(0);
		assertEquals(3, table.getRows());
		assertEquals("序号 姓名 手机 人数 水平 报名时间", row(table, 0));
		assertTrue(row(table, 1).startsWith("1 " + USER + " " + USER + " 1 新手 " + day(0, "yyyy-MM-dd")));
		menu(sheet, R.id.id_excel1);
		Intent view = shadowOf(sheet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(xls), view.getData());
		menu(sheet, R.id.id_share);
		Intent share = shadowOf(sheet).getNextStartedActivity();
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(xls), send.getParcelableExtra(Intent.EXTRA_STREAM));
		menu(sheet, R.id.id_zing);
		Activity qr = TestServer.follow(sheet);
		assertEquals("活动二维码, 羽毛球友谊赛", list(qr.getWindow().getDecorView()));
	}

	private static String row(Sheet table, int r) {
		StringBuilder b = new StringBuilder();
		for (Cell c : table.getRow(r)) {
			b.append(b.length() > 0 ? " " : "").append(c.getContents());
		}
		return b.toString();
	}

	/** Signs the user up on the server stand-in for seeded event i (its fields and, for event 1, its choice). */
	private void signUp(String phone, int i) throws Exception {
		TestServer.get("/activity/userRegActivity?activityId=" + id(i) + "&uid=" + phone + "&name=" + phone
				+ "&applicantPhone=" + phone + "&sex=" + URLEncoder.encode("男", "UTF-8") + "&address=&budget=&traffic=&number=1"
				+ "&note=&customOptionsResults=" + (i == 1 ? URLEncoder.encode(
						"[{\"chooseType\":\"1\",\"chooseTitle\":\"水平\",\"chooseItem\":\"新手\"}]", "UTF-8") : ""));
	}

	/** n users (the first two USER and OTHER) sign up for seeded event 0 (周末深圳湾晨跑, 30 places). */
	private void crowd(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			String phone = i == 0 ? USER : i == 1 ? OTHER : String.valueOf(13900000100L + i);
			TestServer.register(phone, "123456", i == 0 ? "小张" : i == 1 ? "老李" : "跑友" + i, true);
			signUp(phone, 0);
		}
	}

	/** The id of seeded event i (0 晨跑, 1 羽毛球, 2 夜跑). */
	private String id(int i) {
		return (String) server.events.events.get(i).get("activityId");
	}

	/** "MM-dd" of the day that many days from today (as the seed gives its events). */
	private static String day(int days) {
		return day(days, "MM-dd");
	}

	private static String day(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** From the main screen: the 活动 tab; returns its pager once the labels and the first tab's list show. */
	private ViewPager events(Activity main) throws Exception {
		main.findViewById(R.id.rl_profile_talk).performClick();
		pass(10);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				pass(50);
				return pager.getAdapter() != null && rows(tab(pager, 0)).getAdapter() != null;
			}
		});
		return pager;
	}

	/** Opens, from the 全部 tab, the event of this title; returns its page once loaded. */
	private Activity open(Activity main, String title) throws Exception {
		return open(main, tab(events(main), 0), title);
	}

	private Activity open(Activity main, View list, String title) throws Exception {
		ListView l = rows(list);
		for (int i = 0; i < l.getChildCount(); i++) {
			if (TestServer.texts(l.getChildAt(i)).contains(title)) {
				l.getChildAt(i).findViewById(R.id.notice_item).performClick();
			}
		}
		Activity page = TestServer.follow(main);
		assertTrue(page instanceof EventInfoActivity);
		return loaded(page);
	}
}
