/*
 * Gathers static helpers and shared state. They cover string checks, mobile-number validation,
 * boolean preferences, version lookup, and static fields that screens pass on through getters and
 * setters. The static fields live only in memory and reset with the process. Only the preference
 * helpers and saveDeviceId persist anything.
 */
package com.lannoria.justrun.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lannoria.justrun.app.MyApplication;

import java.util.regex.Pattern;

public class Utils {

	/**
	 * The same preferences file serves getBooleanData, saveBooleanData and saveDeviceId.
	 */
	private static final String SP_NAME = "utils";

	// 是否有新版本
	private static boolean isupdata;
	// 返回时是否刷新列表
	private static boolean isPull;
	private static String shareUrl;
	// 选中的标签(编号、名称，逗号分隔)
	private static String textId;
	private static String textName;
	// 认证状态
	public static int isIdentification;
	// 节拍器音色(0-4)和每分钟拍数
	private static int runStepType;
	/**
	 * Starts at 160 beats per minute until a setter changes it.
	 */
	private static int runStepNum = 160;
	// 上一公里结束时的用时(秒)
	private static int runtime;

	// 手机号：1开头的11位数字
	public static boolean isMobileNO(String mobiles) {
		// Needs exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. A number
		// whose second digit is 2 is rejected.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	public static boolean getBooleanData(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void saveBooleanData(Context context, String key, boolean value) {
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup gives null, which the callers turn into "" and 0.
			return null;
		}
	}

	// 版本名称
	public static String getVersion(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	// 保存推送设备号
	public static void saveDeviceId(String deviceId) {
		// Uses the application instance, so it can be called without a context, once MyApplication
		// exists.
		SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putString("device_id", deviceId).apply();
	}

	public static boolean isIsupdata() {
		return isupdata;
	}

	public static void setIsupdata(boolean isupdata) {
		Utils.isupdata = isupdata;
	}

	public static int dipToPx(Context context, int dip) {
		return SizeUtil.dip2px(context, dip);
	}

	public static boolean isIsPull() {
		return isPull;
	}

	public static void setIsPull(boolean isPull) {
		Utils.isPull = isPull;
	}

	// 评论等文字内容，null 为空串
	public static String value(String text) {
		return text == null ? "" : text;
	}

	// 截取前 length 个字符
	public static String curString(String text, int length) {
		if (text == null) {
			return "";
		}
		if (text.length() <= length) {
			return text;
		}
		// The ellipsis is added only when text is cut. For example, "abcdef" with length 3 gives
		// "abc...".
		return text.substring(0, length) + "...";
	}

	public static boolean isEmpty(String text) {
		// Whitespace-only text counts as empty here, unlike StringUtils.isNullOrEmpty.
		return text == null || text.trim().length() == 0;
	}

	public static String getShareUrl() {
		return shareUrl;
	}

	public static void setShareUrl(String shareUrl) {
		Utils.shareUrl = shareUrl;
	}

	public static String getTextId() {
		return textId;
	}

	public static void setTextId(String textId) {
		Utils.textId = textId;
	}

	public static String getTextName() {
		return textName;
	}

	public static void setTextName(String textName) {
		Utils.textName = textName;
	}

	// 报名状态：没有界面读取
	public static void setIssign(boolean issign) {
	}

	public static int getRunStepType() {
		return runStepType;
	}

	public static void setRunStepType(int runStepType) {
		Utils.runStepType = runStepType;
	}

	public static int getRunStepNum() {
		return runStepNum;
	}

	public static void setRunStepNum(int runStepNum) {
		Utils.runStepNum = runStepNum;
	}

	public static int getRuntime() {
		return runtime;
	}

	public static void setRuntime(int runtime) {
		Utils.runtime = runtime;
	}
}
