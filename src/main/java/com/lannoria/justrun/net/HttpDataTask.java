package com.lannoria.justrun.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannoria.justrun.util.HttpTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: runs on its own thread and hands the answer to the listener on the main
 * thread. HTTP 200 gives dataSucced(body); anything else gives dataError(message). It shows no
 * dialog, so it may be started from any thread.
 */
public class HttpDataTask {

	private Context context;
	private HttpTaskListener listener;
	private String httpMethod = "get";
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public HttpDataTask(Context context, HttpTaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	/**
	 * Returns "key=value&" to append to a URL ending in "?". The value is taken as it is (callers
	 * encode it where needed).
	 */
	public String jointToUrl(String key, Object value) {
		return key + "=" + value + "&";
	}

	/**
	 * A form field of a POST request.
	 */
	public void setParams(String key, String value) {
		params.put(key, value);
	}

	public void execute(final String url) {
		if (context != null && !HttpTool.checkNetwork(context)) {
			deliver(false, "网络连接失败");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String body = request(url);
					deliver(true, body);
				} catch (Exception e) {
					deliver(false, e.getMessage() != null ? e.getMessage() : e.toString());
				}
			}
		}).start();
	}

	private String request(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(1000 * 20);
			conn.setReadTimeout(1000 * 20);
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Accept-Charset", "utf-8");
			if ("post".equalsIgnoreCase(httpMethod)) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=utf-8");
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=');
					if (e.getValue() != null) {
						form.append(URLEncoder.encode(e.getValue(), "utf-8"));
					}
				}
				OutputStream os = conn.getOutputStream();
				os.write(form.toString().getBytes("utf-8"));
				os.close();
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "utf-8");
		} finally {
			conn.disconnect();
		}
	}

	private void deliver(final boolean ok, final String data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					listener.dataSucced(data);
				} else {
					listener.dataError(data);
				}
			}
		});
	}
}
