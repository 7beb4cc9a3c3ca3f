// Stand-in for the Aliyun OSS SDK 1.x OSSFile: one object of a bucket; a local file is uploaded to
// it through the OSSService, one upload after another on the stand-in's background thread.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSFile {
	private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor();
	private final OSSService service;
	private final OSSBucket bucket;
	private final String objectKey;
	private File file;
	private String contentType;

	public OSSFile(OSSService service, OSSBucket bucket, String objectKey) {
		this.service = service;
		this.bucket = bucket;
		this.objectKey = objectKey;
	}

	public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
		File f = new File(path);
		if (!f.isFile()) {
			throw new FileNotFoundException(path);
		}
		this.file = f;
		this.contentType = contentType;
	}

	public void ResumableUploadInBackground(final SaveCallback callback) {
		UPLOADS.execute(new Runnable() {
			@Override
			public void run() {
				service.upload(bucket.getName(), objectKey, file, contentType, callback);
			}
		});
	}
}
