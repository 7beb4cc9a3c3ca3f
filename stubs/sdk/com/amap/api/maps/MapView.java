// Stand-in for the AMap SDK's MapView: a plain View (it draws only a background) that holds one
// AMap and hands it the lifecycle calls the screen forwards. A tap on it is a click on the map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final AMap map = new AMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xFFE6EEDC);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.click();
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		map.create(savedInstanceState);
	}

	/** Nothing is drawn, so there is nothing to start or stop. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.destroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		map.saveState(outState);
	}
}
