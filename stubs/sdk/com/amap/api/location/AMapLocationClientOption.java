// Stand-in for the AMap location SDK's AMapLocationClientOption: how an AMapLocationClient asks
// for fixes (interval in ms, whether the address is looked up); fixes come from GPS in every mode.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean needAddress;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
