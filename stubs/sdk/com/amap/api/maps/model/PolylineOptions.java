// Stand-in for the AMap SDK's PolylineOptions: the points of a line to be added. Nothing is drawn,
// so the line's look (visibility, width, layer, colours) is taken and not kept.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions zIndex(float zIndex) {
		return this;
	}

	public PolylineOptions colorValues(List<Integer> colors) {
		return this;
	}

	public PolylineOptions useGradient(boolean useGradient) {
		return this;
	}
}
