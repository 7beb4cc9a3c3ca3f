package com.lannoria.justrun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.justrun.activity.MainActivity;
import com.lannoria.justrun.app.MyApplication;
import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the server stand-in in-process with the proxy setting pointed at it, waiting for answers,
 * following the screens the app starts, and reading what is on screen.
 */
public final class TestServer {

	private TestServer() {
	}

	/** Starts a fresh server stand-in on a free loopback port and points every http:// request at it. */
	public static StubServer start() throws Exception {
		StubServer s = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.setProperty("http.nonProxyHosts", "");
		return s;
	}

	/**
	 * Runs the main looper until the condition holds (answers arrive on other threads), at most 10 s; its clock moves
	 * on with the time waited, so what the app posts with a delay runs as it would.
	 */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Lets the answers and images still on their way arrive (about 0.3 s) while this test's app is up; a test ends with it
	 * so that nothing of its screens lands in the next test.
	 */
	public static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(30);
		}
	}

	/** Idles until a toast with this text shows. */
	public static void awaitToast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Launches the manifest's launcher activity as Android's launcher does. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return shown(Robolectric.buildActivity(c, launch).setup());
	}

	/** Starts, as Android would, the screen that activity asked for last; null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return shown(Robolectric.buildActivity(c, next).setup());
	}

	/** The screens started so far, to come back to them. */
	private static final Map<Activity, ActivityController<? extends Activity>> SHOWN =
			new WeakHashMap<Activity, ActivityController<? extends Activity>>();

	private static Activity shown(ActivityController<? extends Activity> c) {
		SHOWN.put(c.get(), c);
		return c.get();
	}

	/** Comes back to a screen started before (by launch or follow), as Back does: Android pauses and resumes it. */
	public static void back(Activity to) {
		SHOWN.get(to).pause().resume().postResume();
	}

	/** The user drags view (a pull list) by dy pixels and lets go: dy > 0 pulls down from its top, dy < 0 up from its end. */
	public static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 3; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 3, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** A GET to the server stand-in through the proxy setting, to set up a try; returns the answer's body. */
	public static String get(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://app.example" + pathAndQuery).openConnection();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** Registers a user on the server stand-in (uid = phone), living in community 1 when withCommunity. */
	public static void register(String phone, String password, String name, boolean withCommunity) throws Exception {
		get("/userInfo/registeredUsers?phone=" + phone + "&password=" + password + "&name=" + URLEncoder.encode(name, "UTF-8")
				+ "&sex=" + URLEncoder.encode("男", "UTF-8") + "&headImg=&height=170&weight=60&birthdate=1990-01-01");
		if (withCommunity) {
			get("/userInfo/chooseCommunity?uid=" + phone + "&communityId=1");
		}
	}

	/**
	 * Launches the app and logs in on its login screen as the user does (the register screen that a first launch puts
	 * on top is left); returns the login screen once it has asked for its next screen.
	 */
	public static Activity logIn(String phone, String password) throws Exception {
		Activity login = launch();
		shadowOf(login).getNextStartedActivity();
		((EditText) login.findViewById(R.id.edt_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		awaitNext(login);
		return login;
	}

	/** Idles until the activity has asked for its next screen. */
	public static void awaitNext(final Activity a) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
	}

	/** Idles until the list (of a: its pull list) shows n rows. */
	public static void awaitRows(Activity a, int n) throws Exception {
		awaitRows(rows(a), n);
	}

	public static void awaitRows(final ListView list, final int n) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == n;
			}
		});
	}

	/** Lets ms of the main looper's time pass (delayed posts run as they would). */
	public static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the view id of a and runs what the tap posts. */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		pass(0);
	}

	/** The text of the text view id of a. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Waits until the view id under root shows text. */
	public static void awaitShown(Activity a, int id, String text) throws Exception {
		awaitShown(a.getWindow().getDecorView(), id, text);
	}

	public static void awaitShown(final View root, final int id, final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				View v = root.findViewById(id);
				return v.isShown() && texts(v).contains(text);
			}
		});
	}

	/** Logs in as a user registered before (the app's own login screen); returns the main screen. */
	public static Activity login(String phone) throws Exception {
		MyApplication.getInstance().deleteUserInfo();
		return follow(logIn(phone, "123456"));
	}

	/** The list of the pull list (pulllv_posts or pulllv_postinfo) under v. */
	public static ListView rows(Activity a) {
		return rows(a.getWindow().getDecorView());
	}

	public static ListView rows(View v) {
		View p = v.findViewById(R.id.pulllv_posts);
		return ((PullToRefreshListView) (p != null ? p : v.findViewById(R.id.pulllv_postinfo))).getRefreshableView();
	}

	/** The list under v once its first page has come (loaded after doPullRefreshing's delay). */
	public static ListView loaded(final View v) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(v).getAdapter() != null && rows(v).getAdapter().getCount() > 0;
			}
		});
		pass(10);
		return rows(v);
	}

	/** The screen a once its list's first page has come. */
	public static Activity loaded(Activity a) throws Exception {
		loaded(a.getWindow().getDecorView());
		return a;
	}

	/** The visible texts under v, joined by ", ". */
	public static String list(Activity a) {
		return list(a.getWindow().getDecorView());
	}

	public static String list(View v) {
		return texts(v).toString().replaceAll("^\\[|\\]$", "");
	}

	/** Opens the ⋯ menu (img_right) of a screen and taps the entry. */
	public static void menu(Activity a, int entry) {
		a.findViewById(R.id.img_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
	}

	/** The view of the pager's tab position (its fragment). */
	public static View tab(ViewPager pager, int position) {
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	/** Registers a user with a community and logs in (see logIn); returns the MainActivity the login opens. */
	public static Activity main(String phone, String name) throws Exception {
		register(phone, "123456", name, true);
		Activity main = follow(logIn(phone, "123456"));
		if (!(main instanceof MainActivity)) {
			throw new AssertionError("login opened " + main);
		}
		return main;
	}

	/** The texts of the visible text views under v, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			CharSequence h = ((TextView) v).getHint();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			} else if (h != null && h.length() > 0) {
				out.add("[" + h + "]");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
