package org.synebex.appdownload;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The cloud services' http calls: form posts and file downloads, answered on the main thread.
 */
final class HttpUtil2 {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.post(url, params, handler);
	}

	static void download(String url, FileDownloadCallback handler) {
		client.get(url, handler);
	}
}
