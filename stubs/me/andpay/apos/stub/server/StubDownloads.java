// Stands in for the app's download server: files the server publishes (Weex modules, patch jars)
// are kept in memory and served to HTTP GET .../download/<name> on the stand-in's own address.
package me.andpay.apos.stub.server;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubDownloads {

	private static final String PATH = "/download/";

	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

	private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<String, Integer>();

	/** Publishes the file under its name; returns its download URL on the stand-in. */
	public static String publish(String name, byte[] content) {
		FILES.put(name, content);
		return url(name);
	}

	public static String url(String name) {
		return StubServer.webHost().replace("/web/", PATH) + name;
	}

	/** How often the named file was downloaded. */
	public static int count(String name) {
		return COUNTS.getOrDefault(name, 0);
	}

	/** Answers a GET of a published file (404 for an unknown one); false when it is no download. */
	static boolean serve(String requestLine, OutputStream out) throws IOException {
		String[] parts = requestLine.split(" ");
		int at = parts.length < 2 ? -1 : parts[1].indexOf(PATH);
		if (!parts[0].equals("GET") || at < 0) {
			return false;
		}
		String name = parts[1].substring(at + PATH.length()).split("\\?")[0];
		byte[] file = FILES.get(name);
		if (file != null) {
			COUNTS.merge(name, 1, Integer::sum);
		}
		out.write(((file != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: "
				+ (file == null ? 0 : file.length) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		if (file != null) {
			out.write(file);
		}
		out.flush();
		return true;
	}
}
