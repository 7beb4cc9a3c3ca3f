// Stand-in for the AMap SDK's GroundOverlayOptions: an image laid over a box of the map.
package com.amap.api.maps.model;

public class GroundOverlayOptions {
	BitmapDescriptor image;
	LatLngBounds bounds;

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}
}
