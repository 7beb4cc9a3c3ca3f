/*
 * Formats time for lists: the pull-to-refresh label, parsing of full timestamps, and relative
 * "time ago" text.
 */
package com.lannoria.justrun.util;

import com.lannoria.justrun.pulltorefresh.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	// 设置列表的"最后更新"时间
	public static void setLastUpdateTime(PullToRefreshListView listView) {
		listView.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	// "yyyy-MM-dd HH:mm:ss" 转日期，无法解析时返回null
	public static Date strToDate(String str) {
		if (str == null) {
			return null;
		}
		try {
			// A new formatter is created on each call; SimpleDateFormat is not safe to share
			// between threads.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	// 相对时间：刚刚、N分钟前、N小时前、昨天、N天前，更早的显示日期
	public static String getTimeStr(Date then, Date now) {
		if (then == null) {
			return "";
		}
		// The difference is in whole seconds; a time in the future is negative, so it shows as
		// "刚刚". For example, 5400 s gives "1小时前", and 30 hours gives "昨天".
		long diff = (now.getTime() - then.getTime()) / 1000;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 24 * 3600) {
			return diff / 3600 + "小时前";
		} else if (diff < 2 * 24 * 3600) {
			return "昨天";
		} else if (diff < 30 * 24 * 3600L) {
			return diff / (24 * 3600) + "天前";
		}
		// From 30 days on, the plain date of then is shown.
		return new SimpleDateFormat("yyyy-MM-dd").format(then);
	}
}
