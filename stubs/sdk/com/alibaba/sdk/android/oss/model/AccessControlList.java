// Stand-in for the Aliyun OSS SDK 1.x AccessControlList: who may read the stored objects.
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
	PRIVATE
}
