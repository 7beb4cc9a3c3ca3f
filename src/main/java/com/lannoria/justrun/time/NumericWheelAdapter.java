/*
 * Lists the integers from min to max, inclusive, as strings made with the format; index 0 is min.
 */
package com.lannoria.justrun.time;

/**
 * 从 min 到 max 的整数项，按 format 显示（如 "%02d月"）
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int mMin;
	private int mMax;
	private String mFormat;

	public NumericWheelAdapter(int min, int max, String format) {
		mMin = min;
		mMax = max;
		mFormat = format;
	}

	@Override
	public String getItem(int index) {
		return String.format(mFormat, mMin + index);
	}

	@Override
	public int getItemsCount() {
		// Example: 1 to 12 gives 12 items.
		return mMax - mMin + 1;
	}

	@Override
	public int getMaximumLength() {
		// Compares only the first and last items. For example, "%d年" over 1900 to 2100 gives 5
		// characters for both.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
