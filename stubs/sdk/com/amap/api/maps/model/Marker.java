// Stand-in for the AMap SDK's Marker: a marker kept on an AMap; remove() takes it off that map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
	private final List<Marker> owner;
	private LatLng position;
	private final BitmapDescriptor icon;
	private boolean infoWindowShown;

	/** owner is the list of the map that holds this marker. */
	public Marker(List<Marker> owner, MarkerOptions options) {
		this.owner = owner;
		this.position = options.position;
		this.icon = options.icon;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/** Nothing is drawn, so visibility is not kept. */
	public void setVisible(boolean visible) {
	}

	public void remove() {
		owner.remove(this);
	}
}
