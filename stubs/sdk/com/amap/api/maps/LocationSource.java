// Stand-in for the AMap SDK's LocationSource: what feeds the map its own position. The map calls
// activate() once its location layer is enabled and deactivate() when it is turned off or destroyed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	public interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
