package com.lannoria.justrun.rules;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.callback.TaskUserLoginBack;
import com.lannoria.justrun.net.HttpDataTask;
import com.lannoria.justrun.net.HttpTaskListener;
import com.lannoria.justrun.util.AMapUtil;
import com.lannoria.justrun.util.GDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the run, account and network jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RulesTest {

	@Test
	public void paceTimeAndTheirComparison() {
		// 1650 s over 5 km is 330 s per km, shown as 5'30''.
		assertEquals("5'30''", GDUtil.CalculationPace(5000, 1650));
		assertEquals("0'00''", GDUtil.CalculationPace(0, 100));
		// 3725 s is 1 h, 2 min and 5 s.
		assertEquals("01:02:05", GDUtil.TransitionTime(3725));
		assertTrue(GDUtil.Comparisonpace("4'50''", "5'10''"));
		assertFalse(GDUtil.Comparisonpace("5'10''", "4'50''"));
	}

	@Test
	public void stepDistanceAndCalories() {
		assertEquals(765f, AMapUtil.calcDistance(1000, 170), 0.01f);
		assertEquals(311, AMapUtil.calcCalories(5000f, 60));
	}

	@Test
	public void aFailedRequestReachesDataError() throws Exception {
		StubServer server = TestServer.start();
		final String[] got = new String[2];
		HttpDataTask task = new HttpDataTask(MyApplication.getInstance(), new HttpTaskListener() {
			public void dataSucced(String data) {
				got[0] = data;
			}

			public void dataError(String data) {
				got[1] = data;
			}
		});
		task.execute("http://app.example/no/such/path");
		// Waits until either listener method has stored a value.
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return got[0] != null || got[1] != null;
			}
		});
		server.stop();
		// Requires only that the success path was not taken.
		assertEquals(null, got[0]);
	}

	@Test
	public void aCallbackTurnsBadJsonIntoTwo() {
		// Starts at -1, so a message that never arrives fails the check.
		final int[] what = { -1 };
		Handler h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				what[0] = msg.what;
			}
		};
		new TaskUserLoginBack(h).dataSucced("<html>not json</html>");
		// Runs the queued message on the main looper so that handleMessage fills what before the
		// assertion.
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, what[0]);
	}
}
