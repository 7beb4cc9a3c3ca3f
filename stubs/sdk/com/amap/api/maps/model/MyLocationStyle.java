// Stand-in for the AMap SDK's MyLocationStyle: how the map would draw the user's own position.
package com.amap.api.maps.model;

public class MyLocationStyle {
	private BitmapDescriptor icon;
	private int strokeColor;
	private int fillColor;
	private float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}
}
