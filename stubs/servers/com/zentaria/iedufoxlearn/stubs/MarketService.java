/*
 * Stand-in for the market server's app list (apkPublish/getApks.jsp): the <apk> entries of its
 * data file, with the URLs of each app's file and icon on this server.
 */
package com.zentaria.iedufoxlearn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class MarketService implements HttpHandler {
	private final String data, base;

	MarketService(String data, String base) {
		this.data = data;
		this.base = base;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apks>\n");
		for (String[] f : Servers.rows(data)) {
			xml.append("<apk><apkName>").append(f[0]).append("</apkName><apkUrl>").append(base).append("files/").append(f[1])
					.append("</apkUrl><apkImage>").append(base).append("icons/").append(f[2]).append("</apkImage><packageName>")
					.append(f[3]).append("</packageName><activity>").append(f[4]).append("</activity><version>").append(f[5])
					.append("</version></apk>\n");
		}
		Servers.answer(exchange, 200, "text/xml; charset=utf-8", xml.append("</apks>").toString().getBytes(StandardCharsets.UTF_8));
	}
}
