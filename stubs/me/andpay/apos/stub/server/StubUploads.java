// Stands in for the app's file server: takes the multipart uploads that the app posts to upload.url
// (POST .../upload?type=T&id=I, one file part) and keeps each file in memory under its slot.
package me.andpay.apos.stub.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubUploads {

	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

	/** The file uploaded into the slot (attachment type and id under type), or null. */
	public static byte[] file(String type, String id) {
		return FILES.get(type + "/" + id);
	}

	/**
	 * Answers an HTTP request whose request line and headers (lower-case names) are read; false when
	 * it is no upload.
	 */
	static boolean serve(String requestLine, Map<String, String> headers, InputStream in, OutputStream out)
			throws IOException {
		String[] parts = requestLine.split(" ");
		if (parts.length < 2 || !parts[0].equals("POST") || !parts[1].contains("/upload")) {
			return false;
		}
		String type = param(parts[1], "type");
		String id = param(parts[1], "id");
		byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0").trim())];
		new DataInputStream(in).readFully(body);
		byte[] file = filePart(body, headers.get("content-type"));
		boolean ok = type != null && id != null && file != null;
		if (ok) {
			FILES.put(type + "/" + id, file);
		}
		out.write(((ok ? "HTTP/1.1 200 OK" : "HTTP/1.1 400 Bad Request")
				+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		return true;
	}

	private static String param(String target, String name) {
		int query = target.indexOf('?');
		for (String pair : target.substring(query + 1).split("&")) {
			if (query >= 0 && pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	/** The content of the first part that carries a filename. */
	private static byte[] filePart(byte[] body, String contentType) {
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + contentType.substring(b + 9).trim();
		for (int start = text.indexOf(delimiter); start >= 0;) {
			int end = text.indexOf("\r\n" + delimiter, start + delimiter.length());
			int headersEnd = text.indexOf("\r\n\r\n", start);
			if (end < 0 || headersEnd < 0 || headersEnd > end) {
				return null;
			}
			if (text.substring(start, headersEnd).contains("filename=")) {
				return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			}
			start = end + 2;
		}
		return null;
	}
}
