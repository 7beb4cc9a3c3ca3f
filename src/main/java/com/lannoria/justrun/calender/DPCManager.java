package com.lannoria.justrun.calender;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The calendar data of the date pickers: the days of a month laid out by week, with today,
 * weekends, fixed-date festivals and holidays marked, and the days to decorate (run days).
 */
public final class DPCManager {

	private static DPCManager sManager;

	private static final Map<String, String> FESTIVALS = new HashMap<String, String>();
	private static final Set<String> HOLIDAYS = new HashSet<String>();

	static {
		FESTIVALS.put("1-1", "元旦");
		FESTIVALS.put("2-14", "情人节");
		FESTIVALS.put("3-8", "妇女节");
		FESTIVALS.put("3-12", "植树节");
		FESTIVALS.put("5-1", "劳动节");
		FESTIVALS.put("5-4", "青年节");
		FESTIVALS.put("6-1", "儿童节");
		FESTIVALS.put("8-1", "建军节");
		FESTIVALS.put("9-10", "教师节");
		FESTIVALS.put("10-1", "国庆节");
		FESTIVALS.put("12-25", "圣诞节");
		HOLIDAYS.add("1-1");
		HOLIDAYS.add("5-1");
		HOLIDAYS.add("10-1");
		HOLIDAYS.add("10-2");
		HOLIDAYS.add("10-3");
	}

	/** The decorated days, as "year-month-day" without leading zeros. */
	private final Set<String> mDecorBG = new HashSet<String>();

	private DPCManager() {
	}

	public static DPCManager getInstance() {
		if (sManager == null) {
			sManager = new DPCManager();
		}
		return sManager;
	}

	/**
	 * Sets the days to decorate, replacing those set before. Each date is year, month and day in
	 * that order, with or without leading zeros ("2016-03-05", "2016-3-5").
	 */
	public void setDecorBG(List<String> date) {
		mDecorBG.clear();
		for (String d : date) {
			String[] parts = d.split("-");
			mDecorBG.add(key(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
		}
	}

	static String key(int year, int month, int day) {
		return year + "-" + month + "-" + day;
	}

	/**
	 * The days of a month in a grid of 6 weeks of 7 days, Sunday first; cells outside the month
	 * are null.
	 *
	 * @param month 1 to 12
	 */
	public DPInfo[][] obtainDPInfo(int year, int month) {
		DPInfo[][] info = new DPInfo[6][7];
		Calendar c = Calendar.getInstance();
		int todayYear = c.get(Calendar.YEAR);
		int todayMonth = c.get(Calendar.MONTH) + 1;
		int todayDay = c.get(Calendar.DAY_OF_MONTH);
		c.clear();
		c.set(year, month - 1, 1);
		int firstWeekday = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			int cell = firstWeekday + day - 1;
			int weekday = cell % 7;
			DPInfo dp = new DPInfo();
			String monthDay = month + "-" + day;
			dp.strG = String.valueOf(day);
			dp.isToday = year == todayYear && month == todayMonth && day == todayDay;
			dp.isWeekend = weekday == 0 || weekday == 6;
			dp.isFestival = FESTIVALS.containsKey(monthDay);
			dp.strF = dp.isFestival ? FESTIVALS.get(monthDay) : "";
			dp.isHoliday = HOLIDAYS.contains(monthDay);
			dp.isDecorBG = mDecorBG.contains(key(year, month, day));
			info[cell / 7][weekday] = dp;
		}
		return info;
	}
}
