// Stand-in for the Aliyun OSS SDK 1.x OSSException: why an upload failed; getException() gives the
// underlying error.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
	private final Exception exception;

	public OSSException(Exception exception) {
		super(exception.getMessage(), exception);
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}
}
