// Stand-in for the AMap SDK's CameraUpdate: one change of the map's camera, made by
// CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
	/** The zoom to set, or NaN to keep it. */
	final float zoom;
	/** Added to the zoom. */
	final float zoomBy;
	/** When set, the camera centres on these bounds. */
	final LatLngBounds bounds;

	CameraUpdate(float zoom, float zoomBy, LatLngBounds bounds) {
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.bounds = bounds;
	}
}
