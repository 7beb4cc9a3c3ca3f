// Stand-in for the Aliyun OSS SDK 1.x TokenGenerator: the app signs each request itself; the
// result is sent as the Authorization header.
package com.alibaba.sdk.android.oss.model;

public interface TokenGenerator {
	String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
			String resource);
}
