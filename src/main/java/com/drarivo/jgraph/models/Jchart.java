package com.drarivo.jgraph.models;

/**
 * One point (or bar) of a JcoolGraph: its x label number, its value (the upper end) and colour.
 */
public class Jchart {

	private final float mNum;
	private final int mColor;
	private float mUpper;

	/**
	 * @param num   the number shown under the point (e.g. the km or the minute)
	 * @param color the colour of the point or bar
	 */
	public Jchart(float num, int color) {
		mNum = num;
		mColor = color;
	}

	/** The plotted value. */
	public void setUpper(float upper) {
		mUpper = upper;
	}

	public float getUpper() {
		return mUpper;
	}

	public int getColor() {
		return mColor;
	}

	/** The x label: the number, without ".0" when whole. */
	public String getXmsg() {
		return mNum == (int) mNum ? String.valueOf((int) mNum) : String.valueOf(mNum);
	}
}
