// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location with an error
// code (0 = a good fix) and, when the address was asked for, the province and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private int errorCode;
	private String errorInfo = "success";
	private String province = "";
	private String city = "";

	AMapLocation(Location location) {
		super(location);
	}

	/** A failed location: no position, only the reason. */
	AMapLocation(String provider, int errorCode, String errorInfo) {
		super(provider);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	void setAddress(String province, String city) {
		this.province = province == null ? "" : province;
		this.city = city == null ? "" : city;
	}
}
