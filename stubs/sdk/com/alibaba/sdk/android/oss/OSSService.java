// Stand-in for the Aliyun OSS SDK 1.x OSSService: keeps the host, signer, clock and connection
// settings the app gives it (the context, ACL and authentication type are not needed) and uploads
// an object as PUT http://<hostId>/<bucket>/<objectKey> over HttpURLConnection, with the file's
// bytes, its content type, a Date header (shifted to the given standard time) and, when the app
// gave a TokenGenerator, the Authorization header it makes. HTTP 200 is onSuccess, anything else
// onFailure.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSService {
	private String hostId;
	private TokenGenerator tokenGenerator;
	private long clockOffset;
	private ClientConfiguration configuration = new ClientConfiguration();

	OSSService() {
	}

	public void setApplicationContext(Context context) {
	}

	public void setGlobalDefaultHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setGlobalDefaultACL(AccessControlList acl) {
	}

	public void setAuthenticationType(AuthenticationType type) {
	}

	public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
		this.tokenGenerator = generator;
	}

	/** The server's time now, in seconds; request dates are shifted by its gap to this clock. */
	public void setCustomStandardTimeWithEpochSec(long seconds) {
		clockOffset = seconds * 1000 - System.currentTimeMillis();
	}

	public void setClientConfiguration(ClientConfiguration configuration) {
		this.configuration = configuration;
	}

	public OSSBucket getOssBucket(String name) {
		return new OSSBucket(name);
	}

	public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
		return new OSSFile(this, bucket, objectKey);
	}

	/** Uploads on the calling thread and reports through the callback. */
	public void upload(String bucket, String objectKey, File file, String contentType, SaveCallback callback) {
		try {
			if (file == null) {
				throw new IOException("no upload file set for " + objectKey);
			}
			StringBuilder path = new StringBuilder("/").append(bucket);
			for (String part : objectKey.split("/", -1)) {
				path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL("http://" + hostId + path).openConnection();
			conn.setConnectTimeout(configuration.getConnectTimeout());
			conn.setReadTimeout(configuration.getSocketTimeout());
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			int total = (int) file.length();
			conn.setFixedLengthStreamingMode(total);
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			String date = format.format(new Date(System.currentTimeMillis() + clockOffset));
			conn.setRequestProperty("Content-Type", contentType);
			conn.setRequestProperty("Date", date);
			if (tokenGenerator != null) {
				conn.setRequestProperty("Authorization",
						tokenGenerator.generateToken("PUT", "", contentType, date, "", "/" + bucket + "/" + objectKey));
			}
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int sent = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				sent += n;
				callback.onProgress(objectKey, sent, total);
			}
			in.close();
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + objectKey);
			}
		} catch (Exception e) {
			callback.onFailure(objectKey, new OSSException(e));
			return;
		}
		callback.onSuccess(objectKey);
	}
}
