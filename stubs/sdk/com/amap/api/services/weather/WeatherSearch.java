// Stand-in for the AMap search SDK's WeatherSearch: asks the weather service
// (GET http://weather.example/live?city=<city>) off the main thread with HttpURLConnection and
// answers on the main thread through the listener: rCode 1000 with the live weather, or on failure
// the HTTP status (404 for an unknown city) or -1 when no answer came.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Runs every search as a live-weather lookup on a new thread and posts the answer to the listener
 * on the main looper; onWeatherForecastSearched is never called here, while the AMap SDK answers
 * forecast queries through it.
 */
public class WeatherSearch {
	private static final String LIVE_URL = "http://weather.example/live?city=";

	public interface OnWeatherSearchListener {
		void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

		void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
	}

	private OnWeatherSearchListener listener;
	private WeatherSearchQuery query;

	public WeatherSearch(Context context) {
	}

	public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
		this.listener = listener;
	}

	public void setQuery(WeatherSearchQuery query) {
		this.query = query;
	}

	public void searchWeatherAsyn() {
		final WeatherSearchQuery asked = query;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				LocalWeatherLive live = null;
				int code;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(LIVE_URL
							+ URLEncoder.encode(asked.city == null ? "" : asked.city, "UTF-8")).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// A failure's rCode is the HTTP status here, or -1 below, not one of the AMap
					// SDK's own AMapException codes.
					code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						JSONObject json = new JSONObject(read(conn.getInputStream()));
						live = new LocalWeatherLive();
						live.weather = json.optString("weather");
						live.temperature = json.optString("temperature");
						live.windDirection = json.optString("winddirection");
						live.windPower = json.optString("windpower");
						live.humidity = json.optString("humidity");
						code = 1000;
					}
					conn.disconnect();
				} catch (Exception e) {
					live = null;
					code = -1;
				}
				final LocalWeatherLiveResult result = live == null ? null : new LocalWeatherLiveResult(live);
				final int rCode = code;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onWeatherLiveSearched(result, rCode);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
