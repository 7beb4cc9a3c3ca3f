package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;
import com.lannoria.justrun.ui.activity.CreateTeamActivity;
import com.lannoria.justrun.ui.activity.RunTeamListActivity;
import com.lannoria.justrun.ui.activity.SportTeamListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team jobs (survey C §1, C-T1..C-T13), from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeamJobsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// C-T1: the team list shows each team with its member count; a row opens the team's page.
	@Test
	public void browseTeams() throws Exception {
		team("13900000001", "老王", "晨跑团");
		team("13900000002", "老李", "夜跑团");
		Activity main = TestServer.main("13900000003", "小张");
		final Activity list = discover(main);
		System.out.println(TestServer.texts(list.getWindow().getDecorView()));
	}

	/** Registers leader and has them create a team on the server stand-in; returns its id. */
	private String team(String phone, String name, String teamName) throws Exception {
		TestServer.register(phone, "123456", name, true);
		String a = TestServer.get("/runGroup/createRunGroup?uid=" + phone + "&runGroupName="
				+ URLEncoder.encode(teamName, "UTF-8") + "&faceImg=&intro=" + URLEncoder.encode(teamName + "欢迎你", "UTF-8"));
		return a.replaceAll(".*\"runGroupId\":\"(\\d+)\".*", "$1");
	}

	/** From the main screen: the social tab, then 发现跑团; returns the team list once its first page shows. */
	private Activity discover(Activity main) throws Exception {
		main.findViewById(R.id.rl_profile_social).performClick();
		pass(100);
		main.findViewById(R.id.layout_social_discover_crews).performClick();
		final Activity list = TestServer.follow(main);
		pass(600);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).getAdapter() != null && rows(list).getAdapter().getCount() > 1;
			}
		});
		return list;
	}

	private static ListView rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pulllv_posts)).getRefreshableView();
	}

	/** Lets ms of the app's time pass (delayed posts such as doPullRefreshing's). */
	private static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
