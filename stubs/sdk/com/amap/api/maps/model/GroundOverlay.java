// Stand-in for the AMap SDK's GroundOverlay: an image over a box of the map, kept on an AMap.
package com.amap.api.maps.model;

public class GroundOverlay {
	private final GroundOverlayOptions options;
	private boolean visible = true;

	public GroundOverlay(GroundOverlayOptions options) {
		this.options = options;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
