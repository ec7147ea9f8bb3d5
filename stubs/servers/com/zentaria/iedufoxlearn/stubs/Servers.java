/*
 * Starts the stand-ins for the app's servers on this machine (stubs/hosts points their names
 * here): http on 80 for learning.example (images) and www.zenlavia.com (cloud services), https on
 * 443 for iedu.example and learning.example (accounts), the version server on
 * portal.example:<TOMCAT_PORT>, the market on market.example:8080 (https), the course server (a
 * socket) on RealmName:PORT. Used by the start (Start) and by the tests.
 */
package com.zentaria.iedufoxlearn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servers {
	private static final Map<Integer, HttpServer> servers = new HashMap<Integer, HttpServer>();
	private static boolean started;
	private static CourseServer courses;
	private static final AccountService ACCOUNTS;

	static {
		try {
			ACCOUNTS = new AccountService("stubs/data/accounts.txt");
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Starts every server stand-in once per JVM; a port already bound by an earlier start is left as it is. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		try {
			startAccounts();
			restartWeb();
			Properties config = config();
			String realm = "/" + config.getProperty("TOMCAT_REALM") + "/";
			HttpServer versions = server(Integer.parseInt(config.getProperty("TOMCAT_PORT")), false);
			versions.createContext(realm + "getapkjson.do", new VersionService("stubs/data/versions.txt",
					"http://portal.example:" + config.getProperty("TOMCAT_PORT") + realm));
			versions.createContext(realm, new FileService("stubs/data/files"));
			versions.start();
			startMarket();
			startCourses();
		} catch (BindException e) {
			// started by another class loader of this JVM
		}
	}

	/** The https server on port 443: the account web service of iedu.example and learning.example. */
	public static synchronized void startAccounts() throws Exception {
		HttpServer https = server(443, true);
		https.createContext("/webservice/account.asmx/", ACCOUNTS);
		https.start();
	}

	/** The http server on port 80: images and the cloud services. */
	public static synchronized void restartWeb() throws Exception {
		HttpServer http = server(80, false);
		http.createContext("/Photos/", new ImageService());
		http.createContext("/apw/", new CloudService("stubs/data/apps.txt", "stubs/data/files"));
		http.createContext("/apw/files/", new FileService("stubs/data/files"));
		http.createContext("/apw/icons/", new ImageService());
		http.start();
	}

	/** The market server on market.example:8080, over https: its app list, the apps' files and their icons. */
	public static synchronized void startMarket() throws Exception {
		HttpServer market = server(8080, true);
		market.createContext("/apkPublish/getApks.jsp", new MarketService("stubs/data/market.txt", "https://market.example:8080/apkPublish/"));
		market.createContext("/apkPublish/files/", new FileService("stubs/data/files"));
		market.createContext("/apkPublish/icons/", new ImageService());
		market.start();
	}

	/** The course server on RealmName:PORT of SocketConfig.properties. */
	public static synchronized void startCourses() throws Exception {
		courses = new CourseServer("stubs/data/courses.json", Integer.parseInt(config().getProperty("PORT")));
	}

	/** The app's SocketConfig.properties, where its servers' ports and realm stand. */
	public static Properties config() throws IOException {
		Properties config = new Properties();
		InputStream in = new FileInputStream("src/main/resources/SocketConfig.properties");
		try {
			config.load(in);
		} finally {
			in.close();
		}
		return config;
	}

	/** The rows of a tab-separated data file, without its # comments and blank lines. */
	static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	/** Stops the server on a port, so that the app finds it unreachable. */
	public static synchronized void stop(int port) throws Exception {
		HttpServer server = servers.remove(port);
		if (server != null) {
			server.stop(0);
		}
		if (courses != null && port == courses.port()) {
			courses.close();
			courses = null;
		}
	}

	/** Answers every path with a small plain image. */
	static final class ImageService implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			answer(exchange, 200, "image/png", png(exchange.getRequestURI().getPath().hashCode()));
		}
	}

	static HttpServer server(int port, boolean secure) throws Exception {
		HttpServer server = servers.get(port);
		if (server == null) {
			InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
			if (secure) {
				HttpsServer https = HttpsServer.create(address, 0);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				server = https;
			} else {
				server = HttpServer.create(address, 0);
			}
			server.setExecutor(Executors.newCachedThreadPool());
			servers.put(port, server);
		}
		return server;
	}

	/** The key store made at build time for the https names, served through Conscrypt as Robolectric's clients expect. */
	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
		store.load(in, password);
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** The form fields of a request: its query and, for a post, its url-encoded body. */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String text = exchange.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		text = (text == null ? "" : text + "&") + body.toString("UTF-8");
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A small plain image: one solid colour chosen by the seed. */
	static byte[] png(int seed) throws IOException {
		int size = 64, rgb = 0x404040 | (seed & 0xBFBFBF);
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			data.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", data.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		for (int v : new int[] { data.length }) {
			out.write(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v });
		}
		out.write(type.getBytes("US-ASCII"));
		out.write(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
