// Stand-in for the AMap search SDK's LocalWeatherForecastResult: only named by the search
// listener; the app asks for live weather alone, so no forecast is ever made.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
