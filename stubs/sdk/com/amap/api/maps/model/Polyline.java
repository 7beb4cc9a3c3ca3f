// Stand-in for the AMap SDK's Polyline: a line kept on an AMap; remove() takes it off that map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
	private final List<Polyline> owner;
	private final PolylineOptions options;

	/** owner is the list of the map that holds this line. */
	public Polyline(List<Polyline> owner, PolylineOptions options) {
		this.owner = owner;
		this.options = options;
	}

	public void remove() {
		owner.remove(this);
	}
}
