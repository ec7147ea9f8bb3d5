/*
 * Stand-in for the cloud server (www.zenlavia.com/apw/...): app search (form field searchbean,
 * JSON) answering a page of apps, the download URL of an app (appid), the update check
 * (updatebean, JSON: the apps whose version code is newer than the one asked about), all as
 * CallBackMSG JSON from the apps of its data file; the apps' files are served under /apw/files/.
 */
package com.zentaria.iedufoxlearn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CloudService implements HttpHandler {
	static final String FILES = "http://www.zenlavia.com/apw/files/";
	private final List<JSONObject> apps = new ArrayList<JSONObject>();

	CloudService(String data, String files) throws Exception {
		for (String[] f : Servers.rows(data)) {
			byte[] file = Files.readAllBytes(new File(files, f[6]).toPath());
			JSONObject app = new JSONObject();
			app.put("appid", f[0]);
			app.put("appname", f[1]);
			app.put("packageName", f[2]);
			app.put("symbolicName", f[2]);
			app.put("bundlename", f[3]);
			app.put("bundlevarsion", f[4]);
			app.put("versionName", f[4]);
			app.put("versionCode", Integer.parseInt(f[5]));
			app.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file))));
			app.put("size", file.length);
			app.put("keywords", f[7]);
			app.put("iconurl", "http://www.zenlavia.com/apw/icons/" + f[0] + ".png");
			app.put("file", f[6]);
			apps.add(app);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = Servers.form(exchange);
		JSONObject answer = new JSONObject();
		int status = 200;
		try {
			if (path.endsWith("/getAppGroupByM")) {
				search(new JSONObject(form.get("searchbean")), answer);
			} else if (path.endsWith("/appdownload")) {
				JSONObject app = find(form.get("appid"));
				if (app == null) {
					status = 404;
					answer.put("stutes", -5).put("logs", new JSONArray().put("没有这个应用: " + form.get("appid")));
				} else {
					answer.put("stutes", 0).put("msg", FILES + app.getString("file"));
				}
			} else if (path.endsWith("/checkupdate")) {
				JSONArray asked = new JSONObject(form.get("updatebean")).optJSONArray("apps");
				JSONArray newer = new JSONArray();
				for (int i = 0; asked != null && i < asked.length(); i++) {
					JSONObject app = find(asked.getJSONObject(i).optString("appid"));
					if (app != null && app.getInt("versionCode") > asked.getJSONObject(i).optInt("versionCode")) {
						newer.put(bean(app));
					}
				}
				answer.put("stutes", 0).put("msg", newer);
			} else {
				Servers.answer(exchange, 404, "text/plain", new byte[0]);
				return;
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		Servers.answer(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Apps whose name contains appname, or whose keywords share one with b_keywords or g_keywords; pages from 1. */
	private void search(JSONObject bean, JSONObject answer) throws Exception {
		String name = bean.optString("appname", "");
		String words = bean.optString("b_keywords", "") + "," + bean.optString("g_keywords", "");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject app : apps) {
			boolean byName = !name.isEmpty() && app.getString("appname").contains(name);
			boolean byWord = false;
			for (String word : words.split(",")) {
				byWord |= !word.trim().isEmpty() && ("," + app.getString("keywords") + ",").contains("," + word.trim() + ",");
			}
			if (byName || byWord || name.isEmpty() && words.replace(",", "").trim().isEmpty()) {
				found.add(app);
			}
		}
		int size = Math.max(1, bean.optInt("pagenum", 10));
		int pages = (found.size() + size - 1) / size;
		int page = Math.max(1, Math.min(bean.optInt("page", 1), Math.max(1, pages)));
		JSONArray msg = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			msg.put(bean(found.get(i)));
		}
		answer.put("stutes", found.isEmpty() ? 0 : 1).put("msg", msg).put("page", page).put("totlepage", pages).put("totalRows", found.size());
	}

	private static JSONObject bean(JSONObject app) throws Exception {
		JSONObject bean = new JSONObject(app.toString());
		bean.remove("file");
		return bean;
	}

	private JSONObject find(String appid) {
		for (JSONObject app : apps) {
			if (app.optString("appid").equals(appid)) {
				return app;
			}
		}
		return null;
	}
}
