/*
 * Supplies the English labels the date picker shows, overriding the DPLManager text hooks.
 */
package com.lannoria.justrun.calender;

/**
 * English texts of the date picker.
 */
public class EN extends DPLManager {

	@Override
	public String titleEnsure() {
		return "OK";
	}

	@Override
	public String titleBC() {
		return "B.C.";
	}

	@Override
	public String[] titleMonth() {
		// Twelve names in calendar order, with January at index 0.
		return new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	}

	@Override
	public String[] titleWeek() {
		// Seven labels starting with Sunday at index 0.
		return new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	}
}
