// Stand-in for the Aliyun OSS SDK 1.x ClientConfiguration: the connection settings of uploads
// (times in ms; the connection limit is not needed, as each upload opens its own).
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
	private int connectTimeout = 15000;
	private int socketTimeout = 15000;

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public void setMaxConnections(int maxConnections) {
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}
}
