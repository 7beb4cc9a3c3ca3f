// Stand-in for the AMap search SDK's LocalWeatherLive: the live weather of one city, as the
// weather service answered it (all texts).
package com.amap.api.services.weather;

public class LocalWeatherLive {
	String weather;
	String temperature;
	String windDirection;
	String windPower;
	String humidity;

	public String getWeather() {
		return weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public String getWindPower() {
		return windPower;
	}

	public String getHumidity() {
		return humidity;
	}
}
