/*
 * Fills the picker view's year, month, day, hour and minute wheels with numeric items and reads
 * the choice back as a string. initDateTimePicker must run before getTime. It also rebuilds the
 * day wheel whenever the year or month wheel changes, so the day count fits the chosen month. A
 * negative hour hides the time wheels and leaves the time out of getTime. Seconds have no wheel
 * and are returned exactly as given.
 */
package com.lannoria.justrun.time;

import android.view.View;

import com.lannoria.justrun.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 布局 timepicker 中的年、月、日（及时、分）选择轮；-1 的小时表示只选日期
 */
public class WheelMain {

	private static final int START_YEAR = 1900;
	/**
	 * Only adapters built by a later initDateTimePicker call pick up a value set through
	 * setEND_YEAR.
	 */
	private int END_YEAR = 2100;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private boolean hasTime;
	private int second;

	public WheelMain(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);
	}

	public void setEND_YEAR(int endYear) {
		END_YEAR = endYear;
	}

	// month 从 0 开始，与 Calendar 相同
	public void initDateTimePicker(int year, int month, int day, int h, int m, int s) {
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "%d年"));
		// The year wheel's index is an offset from 1900; for example, 2024 is index 124.
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d月"));
		// The month wheel's items start at 1, so a 0-based month is already the right index; for
		// example, 1 selects "02月".
		wv_month.setCurrentItem(month);
		// The day adapter must exist, with the right day count, before the day can be selected.
		updateDays();
		// The day is 1-based, so day 29 becomes index 28.
		wv_day.setCurrentItem(day - 1);
		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(dayUpdater);
		wv_month.addChangingListener(dayUpdater);

		// Any negative hour, not just -1, turns the time part off.
		hasTime = h >= 0;
		wv_hours.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		wv_mins.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		if (hasTime) {
			wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d时"));
			wv_hours.setCurrentItem(h);
			wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d分"));
			wv_mins.setCurrentItem(m);
			second = s;
		}
	}

	// 所选年月的天数变化时更换日的各项，超出的日落到月末
	private void updateDays() {
		// Example: year index 124 and month index 1 build February 2024, which has 29 days.
		Calendar calendar = new GregorianCalendar(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d日"));
	}

	public String getTime(String ySep, String mSep, String dSep, String hSep, String minSep, String sSep) {
		StringBuilder sb = new StringBuilder();
		// Example: indexes 124, 1 and 28, hour 7, minute 5 and second 0, with separators "-", "-",
		// " ", ":", ":" and "", give "2024-02-29 07:05:00".
		sb.append(START_YEAR + wv_year.getCurrentItem()).append(ySep)
				.append(String.format("%02d", wv_month.getCurrentItem() + 1)).append(mSep)
				.append(String.format("%02d", wv_day.getCurrentItem() + 1)).append(dSep);
		if (hasTime) {
			sb.append(String.format("%02d", wv_hours.getCurrentItem())).append(hSep)
					.append(String.format("%02d", wv_mins.getCurrentItem())).append(minSep)
					.append(String.format("%02d", second)).append(sSep);
		}
		return sb.toString();
	}
}
