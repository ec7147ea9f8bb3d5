/* Stand-in file server: answers each file of a folder by its name (the last part of the path); others are 404. */
package com.zentaria.iedufoxlearn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class FileService implements HttpHandler {
	private final File folder;

	FileService(String folder) {
		this.folder = new File(folder);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
		if (file.isFile()) {
			Servers.answer(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else {
			Servers.answer(exchange, 404, "text/plain", new byte[0]);
		}
	}
}
