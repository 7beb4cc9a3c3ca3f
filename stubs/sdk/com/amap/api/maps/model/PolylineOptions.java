// Stand-in for the AMap SDK's PolylineOptions: the points, width and colours of a line to be added.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	boolean visible = true;
	float width = 10f;
	float zIndex;
	List<Integer> colorValues;
	boolean useGradient;

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public PolylineOptions colorValues(List<Integer> colors) {
		this.colorValues = colors;
		return this;
	}

	public PolylineOptions useGradient(boolean useGradient) {
		this.useGradient = useGradient;
		return this;
	}
}
