/*
 * Adapter over the async library's file handler that maps its progress, success and failure
 * callbacks onto three abstract methods for subclasses. The overrides are final, so subclasses can
 * only react through the abstract methods.
 */
package org.synebex.appdownload;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * Downloads into a file and reports progress, failure and the finished file.
 */
abstract class FileDownloadCallback extends FileAsyncHttpResponseHandler {

	FileDownloadCallback(File target) {
		super(target);
	}

	public abstract void updateProgress(int downloaded, int length);

	public abstract void reportFailure(int statusCode, Throwable e);

	public abstract void onFileDownloaded(File file);

	@Override
	public final void onProgress(long bytesWritten, long totalSize) {
		// Both byte counts are narrowed from long to int before they are passed on.
		updateProgress((int) bytesWritten, (int) totalSize);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, File file) {
		onFileDownloaded(file);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		reportFailure(statusCode, throwable);
	}
}
