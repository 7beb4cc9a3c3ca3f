// Stand-in for the Aliyun OSS SDK 1.x OSSBucket: a named bucket of an OSSService.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
	private final String name;

	public OSSBucket(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
