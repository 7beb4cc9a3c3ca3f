// Stand-in for the AMap SDK's BitmapDescriptor: the image of a marker, overlay or location dot,
// kept as a drawable resource id or a bitmap (nothing is drawn here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	final int resourceId;
	final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}
}
