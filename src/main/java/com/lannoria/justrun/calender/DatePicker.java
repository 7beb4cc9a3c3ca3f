package com.lannoria.justrun.calender;

import java.util.List;

/**
 * Holds the listener type of the date pickers (see DatePicker2).
 */
public final class DatePicker {

	private DatePicker() {
	}

	public interface OnDateSelectedListener {
		/**
		 * @param date the chosen days, each as year-month-day, e.g. "2016-3-5"
		 */
		void onDateSelected(List<String> date);
	}
}
