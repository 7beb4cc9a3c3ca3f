// Stand-in for the AMap SDK's CameraUpdateFactory: makes the camera changes the screens ask for.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(zoom, 0, null);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(Float.NaN, 1, null);
	}

	/** Nothing is drawn, so the padding is not kept. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(Float.NaN, 0, bounds);
	}
}
