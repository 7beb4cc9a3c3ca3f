// Stand-in for the AMap SDK's AMap: the map behind a MapView. Nothing is drawn; it keeps what the
// screens give it (markers, lines, ground overlays, camera, map type and location layer)
// and calls the screens back as the map would: a tap on the MapView is a map click, the map has
// loaded right after MapView.onCreate, and enabling the location layer activates the
// LocationSource, whose fixes become the map's own position.
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_NIGHT = 3;

	public static final int LOCATION_TYPE_LOCATE = 1;
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
	public static final int LOCATION_TYPE_MAP_ROTATE = 3;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<GroundOverlay> groundOverlays = new ArrayList<GroundOverlay>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng cameraTarget;
	private float cameraZoom = 10f;
	private int mapType = MAP_TYPE_NORMAL;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private Location myLocation;
	private OnMapClickListener mapClickListener;
	private OnMapLoadedListener mapLoadedListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;

	/** Fixes from the LocationSource: the map's own position, which the camera follows. */
	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location == null) {
				return;
			}
			boolean first = myLocation == null;
			myLocation = location;
			if (first || myLocationType != LOCATION_TYPE_LOCATE) {
				cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
	};

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setLocationSource(LocationSource source) {
		if (locationSource != null && myLocationEnabled) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (locationSource != null && myLocationEnabled) {
			locationSource.activate(locationListener);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(locationListener);
			} else {
				locationSource.deactivate();
			}
		}
	}

	/** Nothing is drawn, so the style is not kept. */
	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		if (!Float.isNaN(update.zoom)) {
			cameraZoom = update.zoom;
		}
		cameraZoom += update.zoomBy;
		if (update.bounds != null && update.bounds.southwest != null) {
			cameraTarget = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
					(update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
		}
	}

	public void setMapType(int type) {
		mapType = type;
	}

	/** Nothing is drawn, so labels and traffic are not kept. */
	public void showMapText(boolean show) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(polylines, options);
		polylines.add(polyline);
		return polyline;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		GroundOverlay overlay = new GroundOverlay(options);
		groundOverlays.add(overlay);
		return overlay;
	}

	/** Nothing is drawn, so every marker on the map counts as on screen. A new list each call. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** MapView.onCreate: the camera comes back from the saved state; the map has loaded next. */
	void create(Bundle savedState) {
		if (savedState != null && savedState.containsKey("amap_zoom")) {
			cameraZoom = savedState.getFloat("amap_zoom");
			if (savedState.containsKey("amap_lat")) {
				cameraTarget = new LatLng(savedState.getDouble("amap_lat"), savedState.getDouble("amap_lng"));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mapLoadedListener != null) {
					mapLoadedListener.onMapLoaded();
				}
			}
		});
	}

	void saveState(Bundle outState) {
		outState.putFloat("amap_zoom", cameraZoom);
		if (cameraTarget != null) {
			outState.putDouble("amap_lat", cameraTarget.latitude);
			outState.putDouble("amap_lng", cameraTarget.longitude);
		}
	}

	/** A tap on the MapView: the point is the camera's centre, as nothing maps pixels to places. */
	void click() {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(cameraTarget);
		}
	}

	/** MapView.onDestroy: the location layer goes off and the overlays go away. */
	void destroy() {
		setMyLocationEnabled(false);
		markers.clear();
		polylines.clear();
		groundOverlays.clear();
	}
}
