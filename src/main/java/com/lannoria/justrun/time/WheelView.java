/*
 * Adapts the wheel package's WheelView to this package's WheelAdapter and OnWheelChangedListener.
 * setAdapter copies every item into a String array for an ArrayWheelAdapter. addChangingListener
 * wraps the listener so that it receives this subclass as the wheel.
 */
package com.lannoria.justrun.time;

import android.content.Context;
import android.util.AttributeSet;

import com.lannoria.justrun.wheel.ArrayWheelAdapter;

/**
 * 以文字适配器 WheelAdapter 取项的选择轮（日期选择用）
 */
public class WheelView extends com.lannoria.justrun.wheel.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		// The items are copied at call time; the wheel does not see later changes to the adapter.
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = adapter.getItem(i);
		setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		addChangingListener(new com.lannoria.justrun.wheel.OnWheelChangedListener() {
			@Override
			public void onChanged(com.lannoria.justrun.wheel.WheelView wheel, int oldValue, int newValue) {
				// Passes this wrapper view rather than the base view that the wheel package
				// reports.
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
