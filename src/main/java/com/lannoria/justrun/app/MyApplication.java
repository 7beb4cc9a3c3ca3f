/*
 * Sets the static application instance in onCreate and starts the image loader there. It stores
 * the signed-in user's data in the "user_info" preferences: the user and sport records as JSON
 * read back with Gson, plus the token, community name, event draft and screen size. The push
 * switch lives in a separate "push_setting" file behind SpUtil. A user counts as logged in
 * whenever a non-empty user JSON is stored.
 */
package com.lannoria.justrun.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.google.gson.Gson;
import com.lannoria.justrun.model.GDAcvitity;
import com.lannoria.justrun.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	private static MyApplication instance;

	private SpUtil spUtil;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is set before any other setup, so getInstance works for all code that runs
		// after onCreate and returns null before it.
		instance = this;
		spUtil = new SpUtil(this);
		// 图片加载
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.build();
		// ImageLoader.init does not replace an existing configuration, so a loader that is already
		// initialised is destroyed first.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(config);
	}

	private SharedPreferences userSp() {
		return getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	private void saveString(String key, String value) {
		userSp().edit().putString(key, value).apply();
	}

	// 用户信息(JSON)
	public void saveUserInfo(String userJson) {
		saveString("user", userJson);
	}

	// 没有保存用户时返回null
	public User getUserInfo() {
		String json = userSp().getString("user", null);
		// An empty stored string is treated like no user.
		if (json == null || json.length() == 0) {
			return null;
		}
		// A new Gson is made per call. Stored JSON that does not parse makes fromJson throw.
		return new Gson().fromJson(json, User.class);
	}

	public boolean isUserLogin() {
		return getUserInfo() != null;
	}

	// 退出登录
	public void deleteUserInfo() {
		// Logout removes the user, token and community. The sport record, event draft and screen
		// sizes stay.
		userSp().edit().remove("user").remove("token").remove("shequ").apply();
	}

	public void saveTokenInfo(String token) {
		saveString("token", token);
	}

	public String getTokenInfo() {
		// Returns an empty string when no token has been saved.
		return userSp().getString("token", "");
	}

	// 小区
	public void saveShequInfo(String name) {
		saveString("shequ", name);
	}

	public String getShequInfo() {
		return userSp().getString("shequ", "");
	}

	// 跑步记录(JSON)
	public void saveSportInfo(String sportJson) {
		saveString("sport", sportJson);
	}

	public GDAcvitity getSportInfo() {
		String json = userSp().getString("sport", null);
		if (json == null || json.length() == 0) {
			return null;
		}
		return new Gson().fromJson(json, GDAcvitity.class);
	}

	// 活动草稿
	public void saveEventCaoGao(String caogao) {
		saveString("event_caogao", caogao);
	}

	public String getEventCaoGao() {
		return userSp().getString("event_caogao", "");
	}

	public void saveScreenWidth(int width) {
		userSp().edit().putInt("screen_width", width).apply();
	}

	public void saveScreenHeight(int height) {
		userSp().edit().putInt("screen_height", height).apply();
	}

	public SpUtil getSpUtil() {
		return spUtil;
	}

	// 图片上传的存储服务
	public static OSSService getOssService() {
		OSSService ossService = OSSServiceProvider.getService();
		// The default host is set again on every call before the service is returned.
		ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
		return ossService;
	}

	/**
	 * 推送开关，默认开启
	 */
	public static class SpUtil {
		private SharedPreferences sp;

		/**
		 * The constructor is package-private, so only this package creates an SpUtil, here in
		 * onCreate.
		 */
		SpUtil(Context context) {
			sp = context.getSharedPreferences("push_setting", Context.MODE_PRIVATE);
		}

		public boolean getPushFlag() {
			return sp.getBoolean("push_flag", true);
		}

		public void setPushFlag(boolean flag) {
			sp.edit().putBoolean("push_flag", flag).apply();
		}
	}
}
