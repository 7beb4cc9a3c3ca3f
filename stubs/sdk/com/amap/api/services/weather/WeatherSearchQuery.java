// Stand-in for the AMap search SDK's WeatherSearchQuery: which city's weather to ask for.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
	/** Live weather (the forecast, type 2, is not asked for by the app). */
	public static final int WEATHER_TYPE_LIVE = 1;

	final String city;

	public WeatherSearchQuery(String city, int type) {
		this.city = city;
	}
}
