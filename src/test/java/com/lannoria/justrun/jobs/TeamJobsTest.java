package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.ui.activity.AuthorManageActivity;
import com.lannoria.justrun.ui.activity.CreateTeamActivity;
import com.lannoria.justrun.ui.activity.EditTeamActivity;
import com.lannoria.justrun.ui.activity.ManageTeamActivity;
import com.lannoria.justrun.ui.activity.QuitTeamActivity;
import com.lannoria.justrun.ui.activity.SportTeamListActivity;
import com.lannoria.justrun.ui.activity.TeamInfoActivity;
import com.lannoria.justrun.ui.activity.TeamInfoActivity2;
import com.lannoria.justrun.ui.activity.TeamRankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static com.lannoria.justrun.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeamJobsTest {

	private static final String LEADER = "13900000001", MEMBER = "13900000002", OTHER = "13900000003";

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() throws Exception {
		TestServer.settle();
		server.stop();
	}

	// 发现跑团 lists each team, newest first, with its member count; a row opens the team's page.
	@Test
	public void browseTeams() throws Exception {
		team(LEADER, "老王", "晨跑团");
		team(MEMBER, "老李", "夜跑团");
		Activity list = discover(TestServer.main(OTHER, "小张"));
		assertEquals("发现跑团, + 创建跑团, 夜跑团, 所在地: 广东 ·深圳, 成员数: 1, 晨跑团, 所在地: 广东 ·深圳, 成员数: 1", list(list));
		Activity page = openRow(list, 2);
		assertTrue(page instanceof SportTeamListActivity);
		assertEquals("晨跑团", text(page, R.id.tv_top_title));
	}

	// 创建跑团 checks both fields, waits for the latest picked avatar's upload (tapped once the replaced pick is
	// stored and again at once), creates the team with it and closes; the list then shows it. After a failed upload
	// the team is created without an avatar.
	@Test
	public void createTeam() throws Exception {
		final Activity list = discover(TestServer.main(LEADER, "老王"));
		rows(list).getChildAt(0).findViewById(R.id.layout_discover_crew_add).performClick();
		final Activity create = TestServer.follow(list);
		assertTrue(create instanceof CreateTeamActivity);
		((EditText) create.findViewById(R.id.et_team_name)).setText("周末长距离");
		create.findViewById(R.id.btn_sure).performClick();
		assertEquals("你还没有填写！", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_team_intro)).setText("每周六 20 公里");
		final CountDownLatch storing = new CountDownLatch(1), stored = new CountDownLatch(1);
		pickAvatar(create, "photo1.jpg", null);
		pickAvatar(create, "photo2.jpg", new StubServer.Route() { // the storage holds photo 2 back until told
			public Object answer(StubServer.Req q) throws Exception {
				storing.countDown();
				stored.await();
				return "";
			}
		});
		assertTrue(storing.await(10, TimeUnit.SECONDS)); // photo 1, picked first, is stored
		create.findViewById(R.id.btn_sure).performClick();
		assertEquals("头像还没有上传完成！", ShadowToast.getTextOfLatestToast());
		stored.countDown();
		createUntilDone(create);
		String faceImg = server.teams.teams.get(0).get("faceImg").toString();
		assertTrue(faceImg, faceImg.startsWith("images/runGroup/") && faceImg.endsWith("/photo2.jpg"));
		TestServer.back(list);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list(list).contains("周末长距离, 所在地: 广东 ·深圳, 成员数: 1");
			}
		});
		TestServer.register(OTHER, "123456", "小张", true);
		Activity other = discover(login(OTHER));
		rows(other).getChildAt(0).findViewById(R.id.layout_discover_crew_add).performClick();
		Activity create2 = TestServer.follow(other);
		((EditText) create2.findViewById(R.id.et_team_name)).setText("夜跑团");
		((EditText) create2.findViewById(R.id.et_team_intro)).setText("每晚 5 公里");
		pickAvatar(create2, "photo3.jpg", new StubServer.Route() { // the storage refuses photo 3
			public Object answer(StubServer.Req q) {
				return null;
			}
		});
		createUntilDone(create2);
		assertEquals("", server.teams.teams.get(1).get("faceImg"));
	}

	/** Picks a 1 MB photo in the gallery as the avatar; storage, when given, answers its upload in place of the store. */
	private void pickAvatar(Activity create, String name, StubServer.Route storage) throws Exception {
		File photo = new File(create.getCacheDir(), name);
		Files.write(photo.toPath(), new byte[1 << 20]);
		if (storage != null) {
			server.route("/365yulin/images/runGroup/" + new SimpleDateFormat("yyyy/MM").format(new Date()) + photo.getPath(),
					storage);
		}
		Uri picked = Uri.parse("content://gallery" + photo.getPath());
		shadowOf(create.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[0]));
		create.findViewById(R.id.img_edit_avatar).performClick();
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
	}

	/** Taps 创建 at once and again after each 头像还没有上传完成！ until the form closes as the team is created. */
	private static void createUntilDone(final Activity create) throws Exception {
		create.findViewById(R.id.btn_sure).performClick();
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				if ("头像还没有上传完成！".equals(ShadowToast.getTextOfLatestToast())) {
					ShadowToast.reset();
					create.findViewById(R.id.btn_sure).performClick();
				}
				return create.isFinishing();
			}
		});
		assertEquals("创建跑团成功", ShadowToast.getTextOfLatestToast());
	}

	// A member's team page: header with today's check-ins, the feed of the members' runs, the 详情 popup.
	@Test
	public void teamPage() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		join(MEMBER, "老李", id);
		run(LEADER, 5000, 1800);
		run(MEMBER, 3200, 1200);
		Activity page = myTeam(login(MEMBER));
		String shown = list(page);
		assertTrue(shown, shown.startsWith("晨跑团, 晨跑团, 跑团号:" + id + ", 广东 ·深圳, 跑团简介, 打卡率 , 100%, 今日打卡 , 2/2, "));
		assertTrue(shown, shown.contains(", 老王, 5.00KM  00:30:00, ") && shown.contains(", 老李, 3.20KM  00:20:00, "));
		page.findViewById(R.id.btn_crew_detail).performClick();
		assertEquals("[跑团简介, 跑团号：, " + id + ", 所在地：, 广东 ·深圳, 成员数：, 2 人, 总里程：, 8.20 公里, 简介：, 晨跑团欢迎你]",
				TestServer.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).toString());
	}

	// A user in no team applies with a reason (an empty one is refused first); the button turns to 取消加入.
	@Test
	public void applyToJoin() throws Exception {
		team(LEADER, "老王", "晨跑团");
		Activity page = openRow(discover(TestServer.main(OTHER, "小张")), 1);
		TextView apply = (TextView) page.findViewById(R.id.btn_crew_apply);
		assertEquals("申请加入", apply.getText().toString());
		apply.performClick();
		button(R.id.btn_materialdialog_positive);
		assertEquals("你还没有填写！", ShadowToast.getTextOfLatestToast());
		apply.performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.refuse)).setText("我每天都跑");
		button(R.id.btn_materialdialog_positive);
		TestServer.awaitToast("申请加入本跑团成功");
		assertEquals("取消加入", apply.getText().toString());
		assertTrue(server.teams.teams.get(0).get("applications").toString().contains("我每天都跑"));
	}

	// A pending applicant cancels; the button turns back to 申请加入 and the application is gone.
	@Test
	public void cancelApplication() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		TestServer.register(OTHER, "123456", "小张", true);
		TestServer.get("/runGroup/applicationJoinRunGroup?uid=" + OTHER + "&runGroupId=" + id + "&remark=hi");
		Activity page = openRow(discover(login(OTHER)), 1);
		TextView apply = (TextView) page.findViewById(R.id.btn_crew_apply);
		assertEquals("取消加入", apply.getText().toString());
		apply.performClick();
		TestServer.awaitToast("退出本跑团成功");
		assertEquals("申请加入", apply.getText().toString());
		assertEquals("[]", server.teams.teams.get(0).get("applications").toString());
	}

	// 成员 lists the leader first (团长) and each member with the distance of their runs.
	@Test
	public void members() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		join(MEMBER, "老李", id);
		run(MEMBER, 3200, 1200);
		Activity page = myTeam(login(MEMBER));
		page.findViewById(R.id.layout_crew_members).performClick();
		Activity members = loaded(TestServer.follow(page));
		assertTrue(members instanceof TeamInfoActivity);
		assertEquals("跑团成员, 老王\t 团长, 0.00 公里, 老李, 3.20 公里", list(members));
	}

	// 排行榜 ranks the members by this week's distance, 20 a page; a pull-up at the end shows the rest.
	@Test
	public void leaderboard() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		join(MEMBER, "老李", id);
		run(LEADER, 3000, 1200);
		run(MEMBER, 8000, 3000);
		for (int i = 10; i < 32; i++) {
			join("139000000" + i, "跑者" + i, id);
			run("139000000" + i, 1000 + i * 10, 600);
		}
		Activity page = myTeam(login(LEADER));
		page.findViewById(R.id.layout_leaderbord).performClick();
		final Activity rank = TestServer.follow(page);
		assertTrue(rank instanceof TeamRankActivity);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				pass(50);
				return list(rank).contains("本周, 本月, 上周, 上月, 本周跑量排行 ");
			}
		});
		assertTrue(list(rank).contains("我的排名：第2名, 老李, 来自：广东 深圳, 8.00公里, 老王, 来自：广东 深圳, 3.00公里, 跑者31, "));
		final ListView rows = rows(rank);
		rows.setSelection(rows.getCount() - 1);
		pass(10);
		TestServer.drag(rank.findViewById(R.id.pulllv_posts), -450);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				rows.setSelection(rows.getCount() - 1);
				return list(rank).contains("跑者10, 来自：广东 深圳, 1.10公里, 我, 老王, ");
			}
		});
	}

	// Leaving 排行榜 before the ranks arrive closes it quietly.
	@Test
	public void leaveLeaderboardEarly() throws Exception {
		team(LEADER, "老王", "晨跑团");
		final CountDownLatch asked = new CountDownLatch(1), left = new CountDownLatch(1);
		server.route("/runGroup/runGroupMemberRankingList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				asked.countDown();
				try {
					left.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					return null;
				}
				return StubServer.ok("成功", StubServer.rec("preInfo", StubServer.rec("preDesc", "本周跑量排行", "rankDesc",
						"我的排名：第1名"), "runGroupRankList", new ArrayList<Object>()));
			}
		});
		Activity page = myTeam(login(LEADER));
		page.findViewById(R.id.layout_leaderbord).performClick();
		ActivityController<TeamRankActivity> rank = Robolectric.buildActivity(TeamRankActivity.class,
				shadowOf(page).getNextStartedActivity()).setup();
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return asked.getCount() == 0;
			}
		});
		rank.pause().stop().destroy();
		left.countDown();
		TestServer.settle();
	}

	// A member quits on 跑团设置 after confirming; the app goes back to the main screen.
	@Test
	public void quitTeam() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		join(MEMBER, "老李", id);
		Activity page = myTeam(login(MEMBER));
		page.findViewById(R.id.btn_top_right).performClick();
		Activity quit = TestServer.follow(page);
		assertTrue(quit instanceof QuitTeamActivity);
		quit.findViewById(R.id.btn_crew_setting_qiut).performClick();
		button(R.id.btn_materialdialog_positive);
		TestServer.awaitToast("退出跑团成功");
		assertTrue(TestServer.follow(quit) instanceof MainActivity);
		assertEquals("[" + LEADER + "]", server.teams.teams.get(0).get("members").toString());
	}

	// The leader's 跑团管理 shows how many applications wait.
	@Test
	public void manageTeam() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		apply(MEMBER, "老李", id);
		apply(OTHER, "小张", id);
		Activity manage = manage(login(LEADER));
		assertEquals("跑团管理", text(manage, R.id.tv_top_title));
		awaitShown(manage, R.id.tv_crew_applicant_count, "2");
	}

	// 团员审核: the leader passes one applicant and rejects the other; pulling down shows the result.
	@Test
	public void approveOrReject() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		apply(MEMBER, "老李", id);
		apply(OTHER, "小张", id);
		Activity manage = manage(login(LEADER));
		manage.findViewById(R.id.btn_crew_setting_applicant).performClick();
		final Activity check = loaded(TestServer.follow(manage));
		assertTrue(check instanceof ManageTeamActivity);
		assertEquals("团员审核, 小张, 小张想加入, 通过, 拒绝, 老李, 老李想加入, 通过, 拒绝", list(check));
		rows(check).getChildAt(1).findViewById(R.id.btn_crew_applicant_pass).performClick();
		TestServer.awaitToast("操作成功，下拉可见状态改变");
		ShadowToast.reset();
		rows(check).getChildAt(0).findViewById(R.id.btn_crew_applicant_reject).performClick();
		TestServer.awaitToast("操作成功，下拉可见状态改变");
		TestServer.drag(check.findViewById(R.id.pulllv_posts), 450);
		awaitRows(check, 1);
		assertEquals("团员审核, 老李, 老李想加入, 通过", list(check));
		assertEquals("[" + LEADER + ", " + MEMBER + "]", server.teams.teams.get(0).get("members").toString());
	}

	// 成员管理: the leader's own row can't be removed; another member is removed after confirming.
	@Test
	public void removeMember() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		join(MEMBER, "老李", id);
		join(OTHER, "小张", id);
		Activity manage = manage(login(LEADER));
		manage.findViewById(R.id.btn_crew_setting_member).performClick();
		Activity members = loaded(TestServer.follow(manage));
		assertTrue(members instanceof TeamInfoActivity2);
		ListView l = rows(members);
		l.performItemClick(l.getChildAt(0), 0, 0);
		assertEquals("团长不能踢，当所有人踢完，就可以解散团", ShadowToast.getTextOfLatestToast());
		l.performItemClick(l.getChildAt(2), 2, 2);
		button(R.id.btn_materialdialog_positive);
		TestServer.awaitToast("成功踢出此成员");
		assertTrue(members.isFinishing());
		assertEquals("[" + LEADER + ", " + MEMBER + "]", server.teams.teams.get(0).get("members").toString());
	}

	// 编辑跑团: a new name (an empty one is refused first) and a new avatar uploaded through the OSS stand-in.
	@Test
	public void editTeam() throws Exception {
		team(LEADER, "老王", "晨跑团");
		Activity manage = manage(login(LEADER));
		manage.findViewById(R.id.btn_crew_setting_edit).performClick();
		Activity edit = TestServer.follow(manage);
		assertTrue(edit instanceof EditTeamActivity);
		assertEquals("晨跑团", text(edit, R.id.tv_edit_nickname));
		edit.findViewById(R.id.layout_eidt_nickname_r).performClick();
		button(R.id.btn_materialdialog_positive);
		assertEquals("你还没有填写！", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.layout_eidt_nickname_r).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.refuse)).setText("晨光跑团");
		button(R.id.btn_materialdialog_positive);
		TestServer.awaitToast("修改成功");
		assertEquals("晨光跑团", server.teams.teams.get(0).get("runGroupName"));
		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		edit.findViewById(R.id.layout_edit_avator_r).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.customLayoutListView);
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		TestServer.awaitToast("修改成功");
		assertTrue(TestServer.get("/runGroup/runGroupList?pageNo=1&pageSize=20")
				.contains("\"faceImg\":\"http://oss-cn-shenzhen.aliyuncs.com/365yulin/images/runGroup/"));
	}

	// Dissolving is refused while a member is in; once alone, the leader dissolves and goes to the main screen.
	@Test
	public void dissolveTeam() throws Exception {
		String id = team(LEADER, "老王", "晨跑团");
		join(MEMBER, "老李", id);
		Activity main = login(LEADER);
		Activity manage = manage(main);
		manage.findViewById(R.id.btn_crew_setting_dissolve).performClick();
		assertEquals("当所有团员人踢完，才可以解散团", ShadowToast.getTextOfLatestToast());
		TestServer.get("/runGroup/exitRunGroup?uid=" + MEMBER);
		manage = manage(main);
		manage.findViewById(R.id.btn_crew_setting_dissolve).performClick();
		button(R.id.btn_materialdialog_positive);
		TestServer.awaitToast("跑团已解散");
		assertTrue(TestServer.follow(manage) instanceof MainActivity);
		assertTrue(server.teams.teams.isEmpty());
	}

	/** Registers the user and has them create a team on the server stand-in; returns its id. */
	private String team(String phone, String name, String teamName) throws Exception {
		TestServer.register(phone, "123456", name, true);
		String a = TestServer.get("/runGroup/createRunGroup?uid=" + phone + "&runGroupName="
				+ URLEncoder.encode(teamName, "UTF-8") + "&faceImg=&intro=" + URLEncoder.encode(teamName + "欢迎你", "UTF-8"));
		return a.replaceAll(".*\"runGroupId\":\"(\\d+)\".*", "$1");
	}

	/** Registers the user, who applies to team id; the leader (LEADER) passes them. */
	private void join(String phone, String name, String id) throws Exception {
		TestServer.register(phone, "123456", name, true);
		TestServer.get("/runGroup/applicationJoinRunGroup?uid=" + phone + "&runGroupId=" + id + "&remark=hi");
		TestServer.get("/runGroup/applyingJoinRunGroupOption?uid=" + LEADER + "&runGroupId=" + id + "&memberUid=" + phone
				+ "&type=0");
	}

	/** Registers the user, who applies to team id. */
	private void apply(String phone, String name, String id) throws Exception {
		TestServer.register(phone, "123456", name, true);
		TestServer.get("/runGroup/applicationJoinRunGroup?uid=" + phone + "&runGroupId=" + id + "&remark="
				+ URLEncoder.encode(name + "想加入", "UTF-8"));
	}

	/** An outdoor run of the user, uploaded now. */
	private void run(String phone, int metres, int seconds) throws Exception {
		TestServer.get("/run/recodeRunedData?uid=" + phone + "&runingData="
				+ URLEncoder.encode("{\"distance\":" + metres + ",\"duration\":" + seconds + ",\"sport\":1}", "UTF-8"));
	}

	/** From the main screen: the social tab, then 发现跑团; returns the team list once its first page shows. */
	private Activity discover(Activity main) throws Exception {
		main.findViewById(R.id.rl_profile_social).performClick();
		pass(10);
		main.findViewById(R.id.layout_social_discover_crews).performClick();
		return loaded(TestServer.follow(main));
	}

	/** From the main screen: the social tab, then 我的跑团 (as soon as the app knows the team); returns the team page. */
	private Activity myTeam(final Activity main) throws Exception {
		main.findViewById(R.id.rl_profile_social).performClick();
		pass(10);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				main.findViewById(R.id.layout_social_mycrews).performClick();
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		return loaded(TestServer.follow(main));
	}

	/** The leader's way from the main screen to 跑团管理: 我的跑团, then the top-right button. */
	private Activity manage(Activity main) throws Exception {
		Activity page = myTeam(main);
		page.findViewById(R.id.btn_top_right).performClick();
		Activity manage = TestServer.follow(page);
		assertTrue(manage instanceof AuthorManageActivity);
		return manage;
	}

	/** Taps a button of the dialog on screen. */
	private static void button(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Taps row position of the list on a and returns the team page it opens. */
	private Activity openRow(Activity a, int position) throws Exception {
		ListView l = rows(a);
		l.performItemClick(l.getChildAt(position), position, position);
		return loaded(TestServer.follow(a));
	}
}
