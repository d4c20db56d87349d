/*
 * Stand-in for the app's data server (http://data.example/alltest/test/), which cannot be reached
 * here. A small file server on loopback: it serves the files of a folder (stubs/data), and answers
 * <category>.zip by zipping <category>.xml of that folder on the fly. Point the JVM's
 * http.proxyHost/http.proxyPort at it and the app's URLs reach it as they are.
 */
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DataServer {
	/** The file names asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File folder;
	private final HttpServer server;

	public DataServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Sends the JVM's plain HTTP requests through this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		requests.add(name);
		String fileName = name.endsWith(".zip") ? name.replace(".zip", ".xml") : name;
		File file = new File(folder, fileName);
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			if (name.endsWith(".zip")) {
				ZipOutputStream zip = new ZipOutputStream(out);
				zip.putNextEntry(new ZipEntry(fileName));
				Files.copy(file.toPath(), zip);
				zip.finish();
			} else {
				Files.copy(file.toPath(), out);
			}
		}
	}
}
