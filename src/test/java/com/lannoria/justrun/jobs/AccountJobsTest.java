/*
 * Drives the app's account screens and main tabs end to end under Robolectric. Each test types
 * into views, clicks them and waits on toasts, dialogs or server records through TestServer
 * helpers, then checks both the UI and what the StubServer's account, teams and seed hold. setUp
 * starts a server before every test and tearDown settles and stops it, so each test begins against
 * a server started for it alone. The private helpers at the bottom carry out multi-step gestures
 * (ruler drags, date wheels, photo pick and crop) and build Callable conditions that
 * TestServer.idleUntil polls while asynchronous answers arrive.
 */
package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dtr.zxing.activity.CaptureActivity;
import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.model.User;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.time.WheelView;
import com.lannoria.justrun.ui.activity.BSSAllNeighborhood;
import com.lannoria.justrun.ui.activity.LoginActivity;
import com.lannoria.justrun.ui.activity.RegisterForwardActivity;
import com.lannoria.justrun.ui.activity.RunTeamListActivity;
import com.lannoria.justrun.ui.activity.SportNoDataActivity;
import com.lannoria.justrun.ui.activity.UserLevelActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and shell jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountJobsTest {

	/**
	 * Reassigned in every setUp. awaitStored and the tests read the account, teams and seed
	 * records from it to check what the app sent.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A server started per test, so phone numbers registered in one test are not seen by
		// another.
		server = TestServer.start();
	}

	@After
	public void tearDown() throws Exception {
		// Called before stop, while the server is still running.
		TestServer.settle();
		server.stop();
	}

	// Log in; the empty field and a wrong password get their toasts.
	@Test
	public void logIn() throws Exception {
		// The last argument true gives this user a community, so login leads straight to
		// MainActivity; chooseCommunity passes false and lands on the community picker instead.
		TestServer.register("13900000002", "secret1", "小林", true);
		Activity login = TestServer.launch();
		// Consumes the activity that launch queued, so awaitNext and follow below see only what
		// the login click starts.
		shadowOf(login).getNextStartedActivity();
		type(login, R.id.edt_login_username, "13900000002");
		login.findViewById(R.id.btn_login).performClick();
		// Checked at once rather than awaited: with the password empty the toast appears during
		// the click itself.
		assertEquals("请输入登录密码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_login_pwd, "secret2");
		login.findViewById(R.id.btn_login).performClick();
		// The wrong-password answer depends on the server's reply, so the toast is awaited instead
		// of read straight away.
		TestServer.awaitToast("手机号或密码错误");
		type(login, R.id.edt_login_pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		TestServer.awaitToast("登录成功");
		TestServer.awaitNext(login);
		assertTrue(TestServer.follow(login) instanceof MainActivity);
		// The app stores the name and community from the login answer; this registered user's
		// community is the one checked here.
		assertEquals("小林", MyApplication.getInstance().getUserInfo().getName());
		assertEquals("阳光花园", MyApplication.getInstance().getShequInfo());
	}

	// Register with an SMS code, then the profile with an avatar uploaded through the storage stand-in.
	@Test
	public void registerWithSmsCodeAndProfile() throws Exception {
		// Here the activity that launch starts is followed rather than discarded, and it holds the
		// signup fields typed into below.
		Activity register = TestServer.follow(TestServer.launch());
		type(register, R.id.edt_signup_phone, "13900000003");
		type(register, R.id.edt_signup_code, "0"); // no code asked for yet
		type(register, R.id.edt_set_psw, "runfast");
		register.findViewById(R.id.btn_next).performClick();
		// The code check rejects input before any code has been requested.
		assertEquals("请输入有效验证码", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.btn_get_code).performClick();
		TestServer.awaitToast("验证码已发送");
		type(register, R.id.edt_signup_code, "1");
		type(register, R.id.edt_set_psw, "runfast");
		register.findViewById(R.id.btn_next).performClick();
		// After a code is sent, a wrong code still gets the same toast.
		assertEquals("请输入有效验证码", ShadowToast.getTextOfLatestToast());
		// The real code is read from the server's account record for this phone.
		type(register, R.id.edt_signup_code, server.account.code("13900000003"));
		register.findViewById(R.id.btn_next).performClick();
		Activity profile = TestServer.follow(register);
		assertTrue(profile instanceof RegisterForwardActivity);

		type(profile, R.id.edt_signin_nick, "晨跑者");
		profile.findViewById(R.id.btn_signup_finish).performClick();
		// A nickname alone is not enough; the avatar is checked before the form is sent.
		assertEquals("头像不能为空！", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.btn_sex_female).performClick();
		profile.findViewById(R.id.tv_signin_height).performClick();
		// The assertions below imply starting values of 170 and 60: 170 + 12 = 182 for height and
		// 60 − 8 = 52 for weight.
		dragRulerAndConfirm(R.id.scaleWheelView_height, 12);
		profile.findViewById(R.id.tv_signin_weight).performClick();
		dragRulerAndConfirm(R.id.scaleWheelView_weight, -8);
		profile.findViewById(R.id.tv_signin_birthday).performClick();
		// Year, month and day become wheel indices 92, 2 and 14 in pickDate.
		pickDate(1992, 3, 15);
		assertEquals("182", TestServer.text(profile, R.id.tv_signin_height));
		assertEquals("52", TestServer.text(profile, R.id.tv_signin_weight));
		assertEquals("1992-03-15", TestServer.text(profile, R.id.tv_signin_birthday));

		profile.findViewById(R.id.img_signin_avatar).performClick();
		pickAndCropPhoto(profile, Color.RED);
		final View finish = profile.findViewById(R.id.btn_signup_finish);
		// Each poll resets the toast so a stale one cannot count, taps finish, and stops once the
		// avatar-missing toast no longer appears, which happens once the upload has answered.
		TestServer.idleUntil(new Callable<Boolean>() { // tap 完成 until the avatar's upload has answered
			public Boolean call() {
				ShadowToast.reset();
				finish.performClick();
				return !"头像不能为空！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		TestServer.awaitToast("注册成功");
		assertTrue(TestServer.follow(profile) instanceof LoginActivity);
		// The stored record shows what the app actually sent for each field.
		Map<String, Object> u = server.account.user("13900000003");
		assertEquals("晨跑者", u.get("name"));
		assertEquals("女", u.get("sex"));
		assertEquals("182", u.get("height"));
		assertEquals("52", u.get("weight"));
		assertEquals("1992-03-15", u.get("birthdate"));
		// The headImg from the record's shown form is fetched and compared pixel by pixel with the
		// red crop.
		assertTrue(isCropOf((String) server.account.shown(u).get("headImg"), Color.RED));
	}

	// Reset a forgotten password with an SMS code, then log in with the new one.
	@Test
	public void resetForgottenPassword() throws Exception {
		TestServer.register("13900000004", "oldpass", "阿忘", true);
		Activity login = TestServer.launch();
		// Discards the activity launch queued, as in logIn, so follow reaches the screen the
		// forgot link opens.
		shadowOf(login).getNextStartedActivity();
		login.findViewById(R.id.tv_forget_psw).performClick();
		Activity forget = TestServer.follow(login);
		// The title tells this screen apart from signup, whose field ids it shares.
		assertEquals("忘记密码", TestServer.text(forget, R.id.tv_top_title));
		type(forget, R.id.edt_signup_phone, "13900000004");
		forget.findViewById(R.id.btn_get_code).performClick();
		TestServer.awaitToast("验证码已发送");
		type(forget, R.id.edt_signup_code, server.account.code("13900000004"));
		type(forget, R.id.edt_set_psw, "new12");
		forget.findViewById(R.id.btn_next).performClick();
		// "new12" has 5 characters and is refused on the client; "newpass1" has 8 and passes.
		assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.edt_set_psw, "newpass1");
		forget.findViewById(R.id.btn_next).performClick();
		TestServer.awaitToast("密码重置成功");
		// After a successful reset the app goes back to the login screen, where the new password
		// is then tried.
		login = TestServer.follow(forget);
		type(login, R.id.edt_login_username, "13900000004");
		type(login, R.id.edt_login_pwd, "newpass1");
		login.findViewById(R.id.btn_login).performClick();
		TestServer.awaitNext(login);
		assertTrue(TestServer.follow(login) instanceof MainActivity);
	}

	// A user without a community pages through the list (25 of them, 20 a page), pulled down again after a
	// first load that failed, and joins one.
	@Test
	public void chooseCommunity() throws Exception {
		// Adds 20 communities (ids 6 to 25); with the 25 the test expects, 5 must already exist on
		// the server.
		for (int i = 6; i <= 25; i++) {
			server.account.communities.add(StubServer.rec("id", String.valueOf(i), "name", "新村" + i + "区"));
		}
		// false means no community, so login leads to the picker screen.
		TestServer.register("13900000005", "123456", "阿新", false);
		Activity pick = TestServer.follow(TestServer.logIn("13900000005", "123456"));
		assertTrue(pick instanceof BSSAllNeighborhood);
		// The working proxy port is kept so it can be restored once the failure has been seen.
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 picks a free port, and closing it leaves a port nothing listens on.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Requests that go through http.proxyPort now fail, so the screen's own first load
		// produces the network-error toast.
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		TestServer.pass(500); // the screen pulls its list down by itself
		TestServer.awaitToast("网络错误，请检查网络");
		// Restored only after the error toast; restoring earlier could let the first load succeed.
		System.setProperty("http.proxyPort", port);
		assertEquals("小区选择", TestServer.text(pick, R.id.tv_top_title));
		PullToRefreshListView pull = (PullToRefreshListView) pick.findViewById(R.id.pulllv_posts);
		final ListView list = pull.getRefreshableView();
		// A pull-down drag of 300 reloads the list; the first page shows 20 of the 25 rows.
		TestServer.drag(pull, 300);
		TestServer.awaitRows(list, 20);
		// Scrolling to the end and pulling up fetches the second page, which holds the remaining 5
		// rows.
		pullUp(pull);
		TestServer.awaitRows(list, 25);
		pullUp(pull);
		// A third pull with nothing left gives the no_more toast instead of a request.
		assertEquals(pick.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
		// Clicks adapter position 1; the server record and the app state must then both name that
		// row's community.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		TestServer.awaitToast("入驻翠湖山庄社区成功");
		assertTrue(TestServer.follow(pick) instanceof MainActivity);
		assertEquals("翠湖山庄", server.account.user("13900000005").get("communityName"));
		assertEquals("翠湖山庄", MyApplication.getInstance().getShequInfo());
	}

	// The "more" tab and the screens of its rows that no other job opens (编辑资料, 功能, 设置 and 关于 are
	// opened by their own jobs).
	@Test
	public void moreTabRows() throws Exception {
		Activity main = TestServer.main("13900000006", "阿更");
		TestServer.click(main, R.id.rl_profile_more);
		// Parallel arrays: tapping rows[i] must open an activity of class screens[i].
		int[] rows = { R.id.layout_repute_r, R.id.layout_more_scan };
		Class<?>[] screens = { UserLevelActivity.class, CaptureActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i], TestServer.follow(main).getClass());
		}
	}

	// Edit the profile: nickname (an empty one first), sex, height, weight, birthday and avatar.
	@Test
	public void editProfile() throws Exception {
		final String uid = "13900000007";
		Activity edit = profileScreen(uid, "阿改");
		assertEquals("阿改", TestServer.text(edit, R.id.tv_edit_nickname));
		// The user that TestServer.main creates starts at a height of 170.
		assertEquals("170 cm", TestServer.text(edit, R.id.tv_edit_height));
		assertEquals("阳光花园", TestServer.text(edit, R.id.tv_edit_address));
		edit.findViewById(R.id.layout_eidt_nickname_r).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Confirming with the nickname field empty shows the not-filled toast and sends nothing.
		d.findViewById(R.id.btn_materialdialog_positive).performClick();
		assertEquals("你还没有填写！", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.layout_eidt_nickname_r).performClick();
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.refuse)).setText("改名者");
		d.findViewById(R.id.btn_materialdialog_positive).performClick();
		// Each change is confirmed on the server record rather than on screen, since the request
		// is asynchronous.
		awaitStored(uid, "name", "改名者");
		edit.findViewById(R.id.layout_edit_sex_r).performClick();
		ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.customLayoutListView);
		// List position 1 is the second sex choice, which the server must then store as 女.
		sexes.performItemClick(null, 1, 1);
		awaitStored(uid, "sex", "女");
		edit.findViewById(R.id.layout_edit_heght_r).performClick();
		// 170 + 5 = 175; the weight drag of 5 below implies a starting weight of 60, giving 65.
		dragRulerAndConfirm(R.id.scaleWheelView_height, 5);
		awaitStored(uid, "height", "175");
		edit.findViewById(R.id.layout_edit_weght_r).performClick();
		dragRulerAndConfirm(R.id.scaleWheelView_weight, 5);
		awaitStored(uid, "weight", "65");
		edit.findViewById(R.id.layout_edit_birthday_r).performClick();
		// pickDate turns these into wheel indices 88, 7 and 7.
		pickDate(1988, 8, 8);
		awaitStored(uid, "birthdate", "1988-08-08");
		edit.findViewById(R.id.layout_edit_avator_r).performClick();
		pickAndCropPhoto(edit, Color.BLUE);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !"".equals(server.account.user(uid).get("headImg"));
			}
		});
		final Activity screen = edit;
		// Both the avatar URL and the weight label come from the profile fetched again after the
		// changes, so this waits for the last of them to reach the screen.
		TestServer.idleUntil(new Callable<Boolean>() { // the screen redraws from the profile fetched after each change
			public Boolean call() {
				User u = MyApplication.getInstance().getUserInfo();
				return u.getHeadImg().startsWith("http://") && "65 kg".equals(TestServer.text(screen, R.id.tv_edit_weight));
			}
		});
		User u = MyApplication.getInstance().getUserInfo();
		assertEquals("改名者 女 175 65 1988-08-08", u.getName() + " " + u.getSex() + " " + u.getHeight() + " "
				+ u.getWeight() + " " + u.getBirthdate());
		// The stored weight must parse as a whole number, since run screens call Integer.parseInt
		// on it.
		assertEquals(65, Integer.parseInt(u.getWeight())); // as the run screens read it
		assertTrue(isCropOf(u.getHeadImg(), Color.BLUE));
	}

	// Change the password: a mismatched confirmation, a wrong old one, then the right one.
	@Test
	public void changePassword() throws Exception {
		Activity edit = profileScreen("13900000008", "阿密");
		edit.findViewById(R.id.layout_edit_psw_r).performClick();
		Activity pwd = TestServer.follow(edit);
		assertEquals("修改登录密码", TestServer.text(pwd, R.id.tv_top_title));
		type(pwd, R.id.edt_editpwd_oldpwd, "123456");
		type(pwd, R.id.edt_editpwd_newpwd, "654321");
		// The confirmation differs from the new password in its last digit, so the app refuses
		// before sending.
		type(pwd, R.id.edt_editpwd_surepwd, "654320");
		pwd.findViewById(R.id.tv_top_right).performClick();
		assertEquals("新密码和确认新密码不一致！", ShadowToast.getTextOfLatestToast());
		// New and confirmation now match but the old password is wrong, so the refusal comes from
		// the server and is awaited.
		type(pwd, R.id.edt_editpwd_oldpwd, "111111");
		type(pwd, R.id.edt_editpwd_surepwd, "654321");
		pwd.findViewById(R.id.tv_top_right).performClick();
		TestServer.awaitToast("旧密码错误");
		type(pwd, R.id.edt_editpwd_oldpwd, "123456");
		pwd.findViewById(R.id.tv_top_right).performClick();
		TestServer.awaitToast("密码修改成功");
		// A successful change closes the password screen.
		assertTrue(pwd.isFinishing());
		// Logging in directly against the server with the new password checks that the change was
		// stored.
		assertTrue(TestServer.get("/userInfo/loginAuth?phone=13900000008&password=654321&phoneModel=x").contains("登录成功"));
	}

	// Another user's profile, reached from my crew's member list.
	@Test
	@SuppressWarnings("unchecked")
	public void viewAnotherUsersProfile() throws Exception {
		TestServer.register("13900000019", "123456", "队长老王", true);
		// The captain creates the crew through the server endpoint, not through the app.
		TestServer.get("/runGroup/createRunGroup?uid=13900000019&runGroupName=" + URLEncoder.encode("晨风跑团", "UTF-8")
				+ "&faceImg=&intro=x");
		Activity main = TestServer.main("13900000009", "阿看");
		((List<String>) server.teams.teams.get(0).get("members")).add("13900000009");
		final Activity crew = myCrew(main);
		TestServer.pass(500); // the screen pulls its list down by itself
		// Polls until the crew header appears, since it is built from the server's answers.
		TestServer.idleUntil(new Callable<Boolean>() { // the crew's header comes with its answers
			public Boolean call() {
				return crew.findViewById(R.id.layout_crew_members) != null;
			}
		});
		crew.findViewById(R.id.layout_crew_members).performClick();
		Activity team = TestServer.follow(crew);
		TestServer.pass(500);
		final ListView list = (ListView) ((PullToRefreshListView) team.findViewById(R.id.pulllv_posts)).getRefreshableView();
		// Two rows are expected: the captain and the viewer just added.
		TestServer.awaitRows(list, 2);
		// Row 0's iv_re opens the profile, here the captain's, as the next wait checks.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_re).performClick();
		final Activity other = TestServer.follow(team);
		TestServer.idleUntil(shown(other, "队长老王"));
		assertTrue(TestServer.texts(other.getWindow().getDecorView()).containsAll(
				Arrays.asList("ID:13900000019", "晨风跑团", "0.00 公里")));
		other.findViewById(R.id.btn_userinfo_best).performClick();
		// The best-results button passes the shown user's id as the "user_id" extra.
		assertEquals("13900000019", shadowOf(other).getNextStartedActivity().getStringExtra("user_id"));
	}

	// Settings: push off (and still off on the next start), clear the cache, log out.
	@Test
	public void settingsPushCacheAndLogOut() throws Exception {
		Activity main = TestServer.main("13900000010", "阿设");
		File junk = new File(main.getCacheDir(), "junk.bin");
		FileOutputStream out = new FileOutputStream(junk);
		// 2048 bytes of cache are expected to read as 2048 / 1024 = "2.00KB".
		out.write(new byte[2048]);
		out.close();
		Activity settings = settingsScreen(main);
		assertEquals("2.00KB", TestServer.text(settings, R.id.tv_setting_clear_data));
		CompoundButton push = (CompoundButton) settings.findViewById(R.id.switch_status);
		assertTrue(push.isChecked());
		push.performClick();
		assertTrue(!pushOn());
		// A fresh launch must not turn push back on, so the switch state is kept across starts.
		TestServer.follow(TestServer.launch()); // the next start of the app
		assertTrue(!pushOn());
		settings = settingsScreen(main);
		assertTrue(!((CompoundButton) settings.findViewById(R.id.switch_status)).isChecked());

		settings.findViewById(R.id.layout_setting_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_positive).performClick();
		TestServer.awaitToast("清除缓存成功！");
		// After clearing, the size reads "0B" and the junk file is gone.
		assertEquals("0B", TestServer.text(settings, R.id.tv_setting_clear_data));
		assertTrue(!junk.exists());

		settings.findViewById(R.id.btn_setting_logout_r).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_positive).performClick();
		assertTrue(TestServer.follow(settings) instanceof LoginActivity);
		// Logging out finishes both the settings screen and the main screen.
		assertTrue(settings.isFinishing() && main.isFinishing());
		assertTrue(!MyApplication.getInstance().isUserLogin());
		// No activity is queued on the next start, unlike logIn, where launch queued one that had
		// to be discarded.
		assertNull(shadowOf(TestServer.launch()).getNextStartedActivity()); // the next start shows the login form
	}

	// About: share, the two agreement pages, and the version row as the server's version answers it.
	@Test
	public void about() throws Exception {
		Activity main = TestServer.main("13900000011", "阿关");
		Activity about = aboutScreen(main);
		assertEquals("关于跑啊", TestServer.text(about, R.id.tv_top_title));
		// The server's current version matches the app, so the row shows 1.0 and tapping it gives
		// the up-to-date toast.
		assertEquals("1.0", TestServer.text(about, R.id.tv_aboutus_version));
		about.findViewById(R.id.tv_aboutus_share_to_friend_r).performClick();
		Intent share = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text carries the app's package name inside the chooser's wrapped intent.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=com.lannoria.justrun"));
		about.findViewById(R.id.layout_protocol_r).performClick();
		assertEquals("跑啊业务服务协议", TestServer.text(TestServer.follow(about), R.id.tv_top_title));
		about.findViewById(R.id.layout_quest_r).performClick();
		assertEquals("跑啊APP社区管理规定", TestServer.text(TestServer.follow(about), R.id.tv_top_title));
		about.findViewById(R.id.layout_aboutus_version_r).performClick();
		assertEquals("已经是最新的了", ShadowToast.getTextOfLatestToast());

		// Raising versionCode to 2 in the server's seed makes the next version check see a newer
		// version.
		server.seed.getAsJsonObject("version").addProperty("versionCode", 2);
		main = TestServer.follow(TestServer.launch()); // the next start asks the server again
		TestServer.idleUntil(dialogShows("想要更新吗？"));
		// Declining the update keeps the user in the app, and the about row can still show the
		// same dialog later.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_negative).performClick();
		about = aboutScreen(main);
		about.findViewById(R.id.layout_aboutus_version_r).performClick();
		assertTrue(dialogShows("想要更新吗？").call());
	}

	// The main tabs, the run-mode popup (GPS off; the run jobs open it with GPS on) and leaving the app.
	@Test
	public void mainTabsRunModeAndExit() throws Exception {
		Activity main = TestServer.main("13900000012", "阿主");
		int[] tabs = { R.id.rl_profile_talk, R.id.rl_profile_social, R.id.rl_profile_more };
		String[] titles = { "活动", "跑友圈", "更多" };
		for (int i = 0; i < tabs.length; i++) { // the tab's title shows above, beside the bottom bar's label
			TestServer.click(main, tabs[i]);
			List<String> texts = TestServer.texts(main.getWindow().getDecorView());
			// The active tab's title appears twice (header and bottom bar); the next tab's label
			// appears once. (i + 1) % 3 wraps, so for i = 2 it checks "活动".
			assertEquals(2, Collections.frequency(texts, titles[i]));
			assertEquals(1, Collections.frequency(texts, titles[(i + 1) % 3]));
		}
		LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, choosing outdoor mode must send the user to location
		// settings.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		main.findViewById(R.id.rl_start).performClick();
		// The popup is looked up through the application shadow, which records the last popup
		// shown.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.iv_run_mode_outdoor).performClick();
		assertEquals(main.getString(R.string.please_open_gps), ShadowToast.getTextOfLatestToast());
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(main).getNextStartedActivity().getAction());
		main.findViewById(R.id.rl_start).performClick();
		pop.getContentView().findViewById(R.id.iv_run_mode_cancel).performClick();
		assertTrue(!pop.isShowing());

		// The back key raises the exit confirmation instead of closing the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialogShows("确定要退出吗？").call());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_negative).performClick(); // 后台运行
		// The negative button keeps the app running in the background, so main is not finishing.
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_positive).performClick(); // 退出
		assertTrue(main.isFinishing());
	}

	// The social tab: no crew yet, the crew list, the marathon page, then the mark of an application waiting.
	@Test
	public void socialTab() throws Exception {
		Activity main = TestServer.main("13900000013", "阿社");
		Activity none = myCrew(main);
		assertTrue(none instanceof SportNoDataActivity);
		// With no crew, the screen holds exactly these two texts and nothing else.
		assertEquals(Arrays.asList("我的跑团", "你还没有加入跑团"), TestServer.texts(none.getWindow().getDecorView()));
		main.findViewById(R.id.layout_social_discover_crews).performClick();
		assertTrue(TestServer.follow(main) instanceof RunTeamListActivity);
		main.findViewById(R.id.layout_social_marathon_2016).performClick();
		assertEquals("2016年全球马拉松指南", TestServer.text(TestServer.follow(main), R.id.tv_top_title));

		// This user creates a crew, so another user's application to it gives the owner a pending
		// mark.
		TestServer.get("/runGroup/createRunGroup?uid=13900000013&runGroupName=" + URLEncoder.encode("夜跑团", "UTF-8")
				+ "&faceImg=&intro=x");
		TestServer.register("13900000014", "123456", "阿申", true);
		TestServer.get("/runGroup/applicationJoinRunGroup?uid=13900000014&runGroupId="
				+ server.teams.teams.get(0).get("runGroupId") + "&remark=x");
		// The mark is read on a fresh start after the application was made.
		final Activity next = TestServer.follow(TestServer.launch()); // the next start
		TestServer.click(next, R.id.rl_profile_social);
		TestServer.idleUntil(new Callable<Boolean>() { // the mark of an application waiting
			public Boolean call() {
				return next.findViewById(R.id.iv_social_mycrew_new).getVisibility() == View.VISIBLE;
			}
		});
	}

	// ---- steps a user takes ----

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Logs a new user in and opens 编辑资料 from the "more" tab. */
	private static Activity profileScreen(String phone, String name) throws Exception {
		// Creates and logs in the user through TestServer.main before opening the more tab.
		Activity main = TestServer.main(phone, name);
		TestServer.click(main, R.id.rl_profile_more);
		main.findViewById(R.id.btn_more_edit_info_r).performClick();
		return TestServer.follow(main);
	}

	/** Opens the social tab and taps 我的跑团 until the app knows the crew (its answer comes after the tab shows). */
	private static Activity myCrew(final Activity main) throws Exception {
		// The crew answer arrives after the tab shows, so a single tap may open nothing.
		TestServer.click(main, R.id.rl_profile_social);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				main.findViewById(R.id.layout_social_mycrews).performClick();
				// peek, not get, leaves the started intent in the queue so follow below can still
				// take it.
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		return TestServer.follow(main);
	}

	/**
	 * Opens the more tab first because the settings row sits in it.
	 */
	private static Activity settingsScreen(Activity main) throws Exception {
		TestServer.click(main, R.id.rl_profile_more);
		main.findViewById(R.id.layout_more_setting_r).performClick();
		return TestServer.follow(main);
	}

	/**
	 * Opens the more tab first because the about row sits in it.
	 */
	private static Activity aboutScreen(Activity main) throws Exception {
		TestServer.click(main, R.id.rl_profile_more);
		main.findViewById(R.id.layout_more_about_us_r).performClick();
		return TestServer.follow(main);
	}

	/** Whether push is on, as the push service keeps it. */
	private static boolean pushOn() throws Exception {
		// Reads PushAgent's private "prefs" field by reflection; a missing "enabled" key counts as
		// off.
		SharedPreferences prefs = (SharedPreferences) readField(PushAgent.getInstance(RuntimeEnvironment.getApplication()), "prefs");
		return prefs.getBoolean("enabled", false);
	}

	private static Callable<Boolean> dialogShows(final String message) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The latest dialog is null before any dialog has been shown, hence the null
				// check.
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && TestServer.texts(d.getWindow().getDecorView()).contains(message);
			}
		};
	}

	private static Callable<Boolean> shown(final Activity a, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Searches every text under the window's decor view for an exact match.
				return TestServer.texts(a.getWindow().getDecorView()).contains(text);
			}
		};
	}

	/**
	 * An instance method because it reads the server field, which is set per test.
	 */
	private void awaitStored(final String uid, final String field, final String value) throws Exception {
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(server.account.user(uid).get(field));
			}
		});
	}

	/** Scrolls the list to its end and pulls it up, as a user loads more. */
	private static void pullUp(PullToRefreshListView pull) {
		// Selects the last row, and the looper is idled so the list is at its end before the
		// upward drag of −300.
		pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		TestServer.drag(pull, -300);
	}

	/** Drags the ruler of the popup now showing by units (a drag to the left raises the value), then taps 确定. */
	private static void dragRulerAndConfirm(int rulerId, float units) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View ruler = pop.getContentView().findViewById(rulerId);
		// One ruler unit is 10 dp in pixels; at density 1.0 a drag of 12 units moves the finger
		// from x 400 to 400 − 120 = 280.
		float unit = 10 * ruler.getResources().getDisplayMetrics().density;
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 10, 0));
		// A negative number of units moves the finger right, lowering the value, as the weight
		// drag of −8 does.
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 400 - units * unit, 10, 0));
		pop.getContentView().findViewById(R.id.btn_sure).performClick();
	}

	/** Turns the wheels of the date dialog now showing to the date, then taps 确定. */
	private static void pickDate(int year, int month, int day) {
		// Wheel indices count years from 1900 and months and days from zero: 1992-03-15 becomes
		// 92, 2 and 14.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(year - 1900);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) d.findViewById(R.id.day)).setCurrentItem(day - 1);
		d.findViewById(R.id.btn_materialdialog_positive).performClick();
	}

	/**
	 * Picks 从相册选择 in the avatar dialog now showing and a picture file in the gallery; the crop hands that picture
	 * back as a 300 x 300 bitmap, as the system's crop screen delivers it.
	 */
	private static void pickAndCropPhoto(Activity a, int colour) throws Exception {
		// Marks external storage as mounted so the app can write the picture files the pick and
		// crop use.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.customLayoutListView);
		// Position 1 in the avatar dialog is the album choice, which must start an ACTION_PICK
		// intent.
		choices.performItemClick(null, 1, 1);
		Intent gallery = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picture = new File(a.getExternalFilesDir(null), "picture.jpg");
		// A 640 × 480 picture filled with one colour, so any pixel of the crop can be compared
		// with that colour.
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(picture);
		shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Returns the gallery result with the file's URI, as a picker would, which leads the app
		// to start the crop.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Decodes the file that the crop intent points at and scales it to the 300 × 300 bitmap
		// returned under the "data" extra.
		Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(crop.getData().getPath()), 300, 300, true);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	/** Whether the picture served at url is the 300 x 300 crop of a picture of that colour. */
	private static boolean isCropOf(String url, int colour) throws Exception {
		// Downloads the image the app or server published at that URL.
		Bitmap b = BitmapFactory.decodeStream(new URL(url).openStream());
		// The centre pixel of a 300 × 300 image, away from the edges.
		int p = b.getPixel(150, 150);
		// The sum of channel differences must stay under 24 to allow for JPEG loss: red (255, 0,
		// 0) against (250, 3, 2) gives 5 + 3 + 2 = 10 and passes.
		return b.getWidth() == 300 && Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
				+ Math.abs(Color.blue(p) - Color.blue(colour)) < 24;
	}

	private static Object readField(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's runtime class, not its superclasses, so the
		// field must be declared there.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
