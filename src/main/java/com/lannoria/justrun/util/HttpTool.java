/*
 * Static helpers for Android connectivity checks, an HTTP reachability probe, pulling a link out
 * of a page body, string replacement, naming downloads, and spotting a session-timeout reply.
 * getGatewayPushURL chains checkPushPage, which splits the URL with parserUrl, and then
 * replaceString. isconnectBaidu asks IsWapNet which address to contact. Both isSessionTimeOut
 * overloads write the shared static sessionTimeOutTip on every call that returns, so the tip read
 * afterwards belongs to the latest call.
 */
package com.lannoria.justrun.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannoria.justrun.app.AppConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class HttpTool {

	/**
	 * Text between <tip> and </tip> when the last checked reply carried code 202; otherwise empty.
	 */
	public static String sessionTimeOutTip = "";

	public HttpTool() {
	}

	/**
	 * True only when a context is given, the service exists, and the active network reports both
	 * isConnected and state CONNECTED; any exception gives false.
	 */
	public static boolean checkNetwork(Context aContext) {
		boolean isNetWorkOpen = false;
		try {
			if (aContext != null) {
				ConnectivityManager mConnMgr = (ConnectivityManager) aContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (mConnMgr != null) {
					NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo();
					if (aActiveInfo != null && aActiveInfo.isConnected()) {
						if (aActiveInfo.getState() == NetworkInfo.State.CONNECTED) {
							isNetWorkOpen = true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return isNetWorkOpen;
	}

	public static boolean isconnectBaidu(Context ctx) {
		HttpURLConnection httpConnGet = null;
		String strUrl = "http://3g.baidu.com";
		// When the network counts as WAP, the request goes to the alternate address and the real
		// host is named in the X-Online-Host header.
		boolean iswap = IsWapNet(ctx);
		if (iswap)
			strUrl = "http://10.0.0.172";
		try {

			URL url_get = new URL(strUrl);
			httpConnGet = (HttpURLConnection) url_get.openConnection();
			if (iswap)
				httpConnGet.setRequestProperty("X-Online-Host", "3g.baidu.com");
			httpConnGet.setRequestMethod("GET");
			httpConnGet
					.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (MOT-XT800/TITA_M2_15.13.0;U;Android/2.1.1;480*854;CTC/2.0) AppleWebkit/528.5+(KHTML,like Gecko) Version/3.1.2 Mo");// 设置浏览器代理
			httpConnGet.setConnectTimeout(1000 * 20);
			httpConnGet.setReadTimeout(1000 * 20);
			httpConnGet.setRequestProperty("Accept", "*/*");// 设置接受类型
			httpConnGet.setRequestProperty("Accept-Charset", "utf-8");
		} catch (Exception e) {
			// Failure while opening or configuring the connection, such as a malformed URL,
			// releases it and reports false.
			try {
				if (null != httpConnGet) {
					httpConnGet.disconnect();
				}
				System.gc();
			} catch (Exception e2) {
			}
			return false;
		}
		try {
			// getResponseCode sends the request; only 200 counts as reachable, and any other code
			// or an I/O error falls through to disconnect and false.
			if (httpConnGet.getResponseCode() == 200) {
				httpConnGet.disconnect();
				return true;
			}
		} catch (Exception e) {
		}
		httpConnGet.disconnect();
		return false;
	}

	/**
	 * <pre>
	 *
	 *  根据PUSH地址获取PUSH内页地址
	 *
	 * </pre>
	 *
	 * @param webPage
	 * @param LocalPushURL
	 * @return
	 */
	public static String getGatewayPushURL(String webPage, String LocalPushURL) {
		// Entities "&amp;" in the extracted link are turned back into "&".
		return replaceString(checkPushPage(webPage, LocalPushURL), "&amp;", "&");
	}

	/**
	 * <pre>
	 *  获取正确的内页URL
	 * </pre>
	 *
	 * @param webPage
	 * @param LocalPushURL
	 * @return
	 */
	public static String checkPushPage(String webPage, String LocalPushURL) {
		String[] s = parserUrl(LocalPushURL);
		int post = 0;
		if (null != s) {
			post = webPage.indexOf(s[1]);
			int post1 = 0;
			if (post > -1) {
				post1 = webPage.substring(post + 1).indexOf("\"");
				if (post1 > -1) {
					LocalPushURL = s[0]
							+ webPage.substring(post, post + post1 + 1);
				}
			}
		}

		return LocalPushURL;
	}

	/**
	 * <pre>
	 *  determine the push from url link
	 * </pre>
	 */
	public static String[] parserUrl(String sSource) {
		String[] sAttri = new String[3];
		int poste = 0;
		poste = sSource.indexOf("?");
		int post = sSource.indexOf("http://");
		if (post > -1) {
			int postl = sSource.substring(post + 7).indexOf("/");

			if (postl > -1) {
				sAttri[0] = "http://"
						+ sSource.substring(post + 7, post + 7 + 1 + postl - 1);
				if (poste < 0) {
					sAttri[1] = sSource.substring(post + 7 + 1 + postl - 1);
				} else {
					sAttri[1] = sSource.substring(post + 7 + 1 + postl - 1,
							poste);
					sAttri[2] = sSource.substring(poste);
				}
			} else
				return null;

		} else
			return null;
		return sAttri;
	}

	/**
	 * 检测字符串是否为空
	 */
	public static boolean isEmpty(String aString) {
		// The literal strings "null" and "null null" count as empty as well as null and "".
		return (aString == null || aString.equals("null")
				|| aString.equals("") || aString.equals("null null"));
	}

	/**
	 * <pre>
	 *  搜索并替换String中指定的字符串
	 * </pre>
	 */
	public static String replaceString(String StringToReplace, String old,
			String replace) {
		// The old.equals(replace) guard matters because the loop restarts its search from index 0
		// after each substitution and would otherwise find the same spot forever.
		if (isEmpty(StringToReplace) || isEmpty(old) || old.equals(replace))
			return StringToReplace;
		StringBuffer temp;
		temp = new StringBuffer(StringToReplace);
		int post;
		post = temp.toString().indexOf(old);
		// Example: "a&amp;b&amp;c" with "&amp;" to "&" takes two passes and gives "a&b&c".
		while (post > -1) {
			temp.delete(post, post + old.length());
			temp.insert(post, replace);
			post = temp.toString().indexOf(old);
		}
		StringToReplace = temp.toString();
		return StringToReplace;
	}

	/**
	 * 是否为WAP联网方式
	 *
	 * @param aContext
	 * @return
	 */
	public static boolean IsWapNet(Context aContext) {
		boolean isWapNet = false;

		if (aContext != null) {

			ConnectivityManager connectivityManager = (ConnectivityManager) aContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				// No active network or null extra info throws here and leaves the result false.
				String sExtraInfo = connectivityManager.getActiveNetworkInfo()
						.getExtraInfo();
				sExtraInfo = sExtraInfo.toLowerCase();
				// Text from a colon at index 2 or later is dropped before the "wap" suffix test,
				// so "xxwap:1" counts as WAP.
				int i = sExtraInfo.indexOf(":");
				if (i > 1) {
					sExtraInfo = sExtraInfo.substring(0, i);
				}

				if (sExtraInfo.endsWith("wap")) {
					isWapNet = true;
				}
			} catch (Exception e) {

			}

		}
		return isWapNet;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context aContext) {
		// Unlike checkNetwork there are no null checks on the context or service, and availability
		// rather than connection decides; no active network gives false.
		ConnectivityManager connectivity = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 判断是否有WIFI存在
	 *
	 * @param aContext
	 * @return
	 */
	public static boolean IsWiFiNet(Activity aContext) {
		// Any active network whose type is not TYPE_MOBILE counts as WiFi; no active network gives
		// false.
		boolean isWiFiNet = false;
		ConnectivityManager aConnManager = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aNetwork = aConnManager.getActiveNetworkInfo();
		if (aNetwork != null) {
			int iKind = aNetwork.getType();
			if (iKind == ConnectivityManager.TYPE_MOBILE) {
				isWiFiNet = false;
			} else {
				isWiFiNet = true;
			}
		}
		return isWiFiNet;
	}

	/**
	 * 判断是否有WIFI存在
	 * 
	 * @param aContext
	 * @return
	 */
	public static boolean IsWiFiNet(Context aContext) {
		// Same rule as the Activity overload, for any Context.
		boolean isWiFiNet = false;
		ConnectivityManager aConnManager = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aNetwork = aConnManager.getActiveNetworkInfo();
		if (aNetwork != null) {
			int iKind = aNetwork.getType();
			if (iKind == ConnectivityManager.TYPE_MOBILE) {
				isWiFiNet = false;
			} else {
				isWiFiNet = true;
			}
		}
		return isWiFiNet;
	}

	/**
	 * 取得下载文件的文件名
	 *
	 * @param conn
	 * @param filetype
	 * @return
	 */
	public static String getFileName(HttpURLConnection conn, String filetype) {
		try {
			// Takes the last path segment of the content-location header; a missing header, a
			// slash at index 0, or no slash falls back to a random UUID plus "." and filetype.
			String contentdisposition = conn
					.getHeaderField("content-location");
			int i = contentdisposition.lastIndexOf("/");
			if (i >= 1) {
				return contentdisposition.substring(i + 1);
			}
		} catch (Exception e) {
		}
		return UUID.randomUUID().toString() + "." + filetype;
	}

	public static String getFileType(String contenttype) {
		try {
			// Rows are read as [0] the returned value and [1] the content type to match; the first
			// match wins, and no match, null input or an exception gives ".tmp".
			int n = AppConfig.MIME_MapTable.length;
			for (int i = 0; i < n; i++) {
				if (contenttype.equals(AppConfig.MIME_MapTable[i][1])) {
					return AppConfig.MIME_MapTable[i][0];
				}
			}
		} catch (Exception e) {
		}
		return ".tmp";
	}

	public static boolean isSessionTimeOut(String xmlstr) {
		boolean isSessionTimeOut = false;
		String code = "";
		// The code is the text between the first "<code>" and "</code>"; only "202" marks a
		// timeout.
		if (xmlstr.indexOf("<code>") != -1) {
			code = xmlstr.substring(xmlstr.indexOf("<code>") + 6,
					xmlstr.indexOf("</code>"));
		}

		if (code.equals("202")) {
			sessionTimeOutTip = xmlstr.substring(
					xmlstr.indexOf("<tip>") + 5, xmlstr.indexOf("</tip>"));
			isSessionTimeOut = true;
		} else {
			sessionTimeOutTip = "";
		}

		return isSessionTimeOut;
	}

	public static boolean isSessionTimeOut(InputStream aIns) {
		String temp = "";
		StringBuffer sb = new StringBuffer();
		try {
			while (true) {
				// Each byte is widened to a char, and the ISO8859_1 round trip restores the bytes
				// so they decode as UTF-8; on a read error temp stays "", giving false.
				int ch = aIns.read();
				if (ch == -1)
					break;
				sb.append((char) ch);
			}
			temp = new String(sb.toString().getBytes("ISO8859_1"), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSessionTimeOut(temp);
	}
}
