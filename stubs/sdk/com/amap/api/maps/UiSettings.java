// Stand-in for the AMap SDK's UiSettings: which map controls and gestures are on.
package com.amap.api.maps;

public class UiSettings {
	private boolean zoomControls = true;
	private boolean myLocationButton;
	private boolean zoomGestures = true;
	private boolean scrollGestures = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}
}
