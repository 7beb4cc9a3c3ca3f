/*
 * Fills a wheel with one text row per array element. getItemsCount is the array length, getItem
 * shows the element's String.valueOf text, and getEmptyItem gives the blank rows that pad the
 * wheel past either end. Both build their rows through textView.
 */
package com.lannoria.justrun.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组各项的文字作为选择轮的各项
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context mContext;
	private T[] mItems;

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView text = textView(convertView);
		// String.valueOf turns a null element into the text "null" rather than failing. index must
		// lie in 0..length-1, or the array access throws.
		text.setText(String.valueOf(mItems[index]));
		return text;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView text = textView(convertView);
		text.setText("");
		return text;
	}

	/**
	 * A convertView that is already a TextView is reused with whatever style it has. Anything
	 * else, null included, gets a new centred 18sp dark-grey row.
	 */
	private TextView textView(View convertView) {
		if (convertView instanceof TextView)
			return (TextView) convertView;
		TextView text = new TextView(mContext);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
		return text;
	}

	// The items never change, so there is nothing to observe.
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
