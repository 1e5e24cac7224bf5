package me.andpay.ti.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IOUtil {

	private IOUtil() {
	}

	/**
	 * Closes the stream, ignoring null and any IOException.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
			// ignored
		}
	}
}
