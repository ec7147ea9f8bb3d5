/*
 * Static helpers around a single Apache HttpClient request. getEntity builds either a GET with a
 * url-encoded query or a form POST, runs it on a newly created system-configured client, and
 * returns the entity only for status 200. getLength and getInputStream read that entity, and they
 * treat null, which is what a non-200 reply gives, as zero length and no stream.
 */
package com.sollevio.util;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.HttpClients;

/**
 * http 请求工具类
 */
public class HttpUtil {
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;

	/**
	 * 发送请求，返回回复的实体
	 * @param url
	 * @param pairs 参数，可为null
	 * @param method 1为GET，2为表单POST
	 * @return 回复码为200时的实体，否则为null
	 */
	public static HttpEntity getEntity(String url, List<NameValuePair> pairs, int method) throws Exception {
		HttpUriRequest request;
		if (method == METHOD_POST) {
			HttpPost post = new HttpPost(url);
			if (pairs != null) {
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			}
			request = post;
		} else {
			// Any method value other than 2 is sent as GET, and the pairs are appended after a
			// question mark as a UTF-8 query, for example a=1&b=2.
			request = new HttpGet(pairs == null ? url : url + "?" + URLEncodedUtils.format(pairs, "UTF-8"));
		}
		HttpResponse response = HttpClients.createSystem().execute(request);
		return response.getStatusLine().getStatusCode() == 200 ? response.getEntity() : null;
	}

	/** 实体的长度 */
	public static long getLength(HttpEntity entity) {
		return entity == null ? 0 : entity.getContentLength();
	}

	/** 实体的输入流，实体为null时返回null */
	public static InputStream getInputStream(HttpEntity entity) throws Exception {
		return entity == null ? null : entity.getContent();
	}
}
