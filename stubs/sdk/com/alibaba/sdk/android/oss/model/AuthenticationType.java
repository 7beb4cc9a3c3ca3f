// Stand-in for the Aliyun OSS SDK 1.x AuthenticationType: requests are signed with the app's own
// access key through its TokenGenerator.
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
	ORIGIN_AKSK
}
