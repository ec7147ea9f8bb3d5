/*
 * Stand-in for the course server: on RealmName:PORT of SocketConfig.properties it reads one
 * SocketRequest a connection and answers one SocketResponse whose data is JSON ("type" is the
 * request's method), computed from the course catalogue in stubs/data/courses.json.
 */
package com.zentaria.iedufoxlearn.stubs;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ralnerex.entity.SocketRequest;
import net.ralnerex.entity.SocketResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class CourseServer implements Runnable {
	static final int PAGE_SIZE = 20;
	private final JSONArray types, courses, media;
	private final Set<String> collected = new HashSet<String>();
	private final ServerSocket server;
	private final Thread thread;

	CourseServer(String data, int port) throws Exception {
		JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
		types = catalogue.getJSONArray("types");
		courses = catalogue.getJSONArray("courses");
		media = catalogue.getJSONArray("media");
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		thread = new Thread(this, "course server");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			} catch (Exception e) {
				return;
			}
		}
	}

	int port() {
		return server.getLocalPort();
	}

	/** Closes the port; it is closed for real only once the accepting thread has left accept(). */
	void close() throws Exception {
		server.close();
		thread.join();
	}

	private void serve(Socket socket) {
		try {
			SocketRequest request = (SocketRequest) new ObjectInputStream(socket.getInputStream()).readObject();
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(answer(request));
			out.flush();
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	SocketResponse answer(SocketRequest request) throws Exception {
		String method = request.getMethod();
		if ("insertCollect".equals(method)) {
			String courseId = request.getParameter("course_Id");
			if (find("COURSE_ID", courseId) == null) {
				return new SocketResponse(400, "没有这门课程");
			}
			boolean added;
			synchronized (collected) {
				added = collected.add(request.getParameter("employee_Id") + "/" + courseId);
			}
			return added ? new SocketResponse(200, "收藏成功") : new SocketResponse(201, "已收藏");
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONObject answer = new JSONObject();
		if ("findForeFatherList".equals(method)) {
			for (int i = 0; i < types.length(); i++) {
				items.add(types.getJSONObject(i));
			}
		} else if ("findVideoList".equals(method)) {
			for (int i = 0; i < media.length(); i++) {
				if (String.valueOf(media.getJSONObject(i).get("COURSE_ID")).equals(request.getParameter("course_Id"))) {
					items.add(media.getJSONObject(i));
				}
			}
		} else if ("findPagerLink".equals(method)) {
			for (JSONObject course : all()) {
				if (course.has("IMG_FILE_NAME")) {
					items.add(withMedia(course));
				}
			}
		} else if ("findNewCourseList".equals(method)) {
			items = all();
			items.sort((a, b) -> b.optString("PUBLISH_DATE").compareTo(a.optString("PUBLISH_DATE")));
			items = new ArrayList<JSONObject>(items.subList(0, Math.min(10, items.size())));
		} else if ("findCourseByName".equals(method)) {
			for (JSONObject course : all()) {
				if (course.getString("COURSE_NAME").contains(request.getParameter("COURSE_NAME"))) {
					items.add(course);
				}
			}
		} else if ("findCourseList".equals(method) || "findCourseListForPage".equals(method)) {
			for (JSONObject course : all()) {
				if (matches(course, request)) {
					items.add(course);
				}
			}
			if ("findCourseListForPage".equals(method)) {
				int page = Integer.parseInt(request.getParameter("pageNumber"));
				answer.put("TOTALPAGE", Math.max(0, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE - 1));
				int from = Math.min(items.size(), page * PAGE_SIZE);
				items = new ArrayList<JSONObject>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
			}
		} else {
			return new SocketResponse(400, "{\"type\":\"" + method + "\",\"total\":0}");
		}
		answer.put("type", method);
		answer.put("total", items.size());
		for (int i = 0; i < items.size(); i++) {
			answer.put("Object" + (i + 1), items.get(i));
		}
		return new SocketResponse(200, answer.toString());
	}

	/** A course matches when each TYPEn_NAME that the request names is 全部 or the course's own. */
	private static boolean matches(JSONObject course, SocketRequest request) {
		for (int n = 1; n <= 6; n++) {
			String wanted = request.getParameter("TYPE" + n + "_NAME");
			if (wanted != null && !"全部".equals(wanted) && !wanted.equals(course.optString("TYPE" + n + "_NAME"))) {
				return false;
			}
		}
		return true;
	}

	private JSONObject withMedia(JSONObject course) throws Exception {
		JSONObject copy = new JSONObject(course.toString());
		JSONObject videos = new JSONObject();
		int n = 0;
		for (int i = 0; i < media.length(); i++) {
			JSONObject m = media.getJSONObject(i);
			if (m.getInt("COURSE_ID") == course.getInt("COURSE_ID") && "mp4".equals(m.optString("SOURCE_EXTENSION"))) {
				videos.put("Object" + (++n), m);
			}
		}
		videos.put("total", n);
		copy.put("Media", videos);
		return copy;
	}

	private List<JSONObject> all() throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < courses.length(); i++) {
			list.add(courses.getJSONObject(i));
		}
		return list;
	}

	private JSONObject find(String key, String value) throws Exception {
		for (JSONObject course : all()) {
			if (String.valueOf(course.get(key)).equals(value)) {
				return course;
			}
		}
		return null;
	}
}
