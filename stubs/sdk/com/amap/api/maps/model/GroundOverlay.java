// Stand-in for the AMap SDK's GroundOverlay: an image over a box of the map, kept on an AMap.
package com.amap.api.maps.model;

public class GroundOverlay {
	private final GroundOverlayOptions options;

	public GroundOverlay(GroundOverlayOptions options) {
		this.options = options;
	}

	/** Nothing is drawn, so visibility is not kept. */
	public void setVisible(boolean visible) {
	}
}
