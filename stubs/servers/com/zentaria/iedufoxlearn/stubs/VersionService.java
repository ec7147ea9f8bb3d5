/*
 * Stand-in for the version server (portal.example:<TOMCAT_PORT>/<TOMCAT_REALM>/getapkjson.do): from
 * its data it answers the versions of one product (form field proId) as ApkInfo1..N JSON, and
 * serves the files their apkUrls name from stubs/data/files.
 */
package com.zentaria.iedufoxlearn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

final class VersionService implements HttpHandler {
	private final String data, base;

	VersionService(String data, String base) {
		this.data = data;
		this.base = base;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = Servers.form(exchange);
		JSONObject answer = new JSONObject();
		int n = 0;
		try {
			for (String[] f : Servers.rows(data)) {
				if (!f[0].equals(form.get("proId"))) {
					continue;
				}
				JSONObject apk = new JSONObject();
				apk.put("apkId", Integer.parseInt(f[1]));
				apk.put("apkName", f[2]);
				apk.put("apkVersion", f[3]);
				apk.put("apkPublishByName", f[4]);
				apk.put("apkPublishDate", f[5]);
				apk.put("apkFileName", f[6]);
				apk.put("apkFormat", f[6].substring(f[6].lastIndexOf('.') + 1));
				apk.put("apkLastVersion", f[7]);
				apk.put("Is_MustInstall", Boolean.parseBoolean(f[8]));
				apk.put("updateText", f[9]);
				apk.put("apkUrl", base + f[6]);
				answer.put("ApkInfo" + (++n), apk);
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		Servers.answer(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}
}
