// Stand-in for the AMap SDK's UiSettings: the map's controls and gestures. Nothing is drawn and
// no gesture reaches the map here, so the settings are taken and not kept.
package com.amap.api.maps;

public class UiSettings {

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
	}
}
