/*
 * initLocation builds an AMap client with high accuracy, address lookup and a 2000 ms interval,
 * then starts it. The first onLocationChanged destroys the client, so exactly one report is
 * handled. The callback must be registered with onLocationEnd before that first report, or the
 * result is dropped.
 */
package com.lannoria.justrun.app;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;

/**
 * Finds the province and city of the device once: the first fix with an address ends the
 * location and is handed to the onLocationEnd callback; a failed fix ends it as failed.
 */
public class LbsMapLocation implements AMapLocationListener {

	public interface onLocationEnd {
		void getMyPositionOK(String province, String city);

		void getMyPositionFailed(String Result);
	}

	private Context context;
	private AMapLocationClient mLocationClient;
	private onLocationEnd callback;

	public LbsMapLocation(Context context) {
		this.context = context;
	}

	public void initLocation() {
		mLocationClient = new AMapLocationClient(context);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setInterval(2000);
		mLocationClient.setLocationListener(this);
		mLocationClient.setLocationOption(option);
		mLocationClient.startLocation();
	}

	public void onLocationEnd(onLocationEnd callback) {
		this.callback = callback;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The client is destroyed before any check, so the 2000 ms interval never delivers a
		// second report, even when the callback is missing or the fix failed.
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		// With no callback, the result is discarded while the client stays stopped.
		if (callback == null) {
			return;
		}
		// A non-zero error code is reported as a failure with the SDK's error text.
		if (location.getErrorCode() != 0) {
			callback.getMyPositionFailed(location.getErrorInfo());
		} else if (location.getCity().equals("")) {
			callback.getMyPositionFailed("无法获取所在城市");
		} else {
			callback.getMyPositionOK(location.getProvince(), location.getCity());
		}
	}
}
