// Stand-in for the AMap location SDK's AMapLocationClient: hands on to Android's LocationManager
// (GPS provider, the option's interval, callbacks on the main looper) and gives each fix to the
// listener as an AMapLocation with error code 0. With needAddress the province and city come from
// android.location.Geocoder. A missing permission (12) or a switched-off GPS (13) is reported to the
// listener as a location with that error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
	private final Context context;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			AMapLocation fix = new AMapLocation(location);
			if (option.needAddress) {
				lookUpAddress(fix);
			}
			deliver(fix);
		}

		@Override
		public void onProviderDisabled(String provider) {
			deliver(new AMapLocation(provider, 13, "GPS定位已关闭"));
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, gpsListener,
					Looper.getMainLooper());
			started = true;
		} catch (SecurityException e) {
			deliver(new AMapLocation(LocationManager.GPS_PROVIDER, 12, "缺少定位权限"));
		}
	}

	public void stopLocation() {
		if (started) {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			manager.removeUpdates(gpsListener);
			started = false;
		}
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void deliver(AMapLocation location) {
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}

	private void lookUpAddress(AMapLocation fix) {
		try {
			List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(),
					fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				fix.setAddress(addresses.get(0).getAdminArea(), addresses.get(0).getLocality());
			}
		} catch (Exception e) {
			// No address service: the fix stays without province and city.
		}
	}
}
