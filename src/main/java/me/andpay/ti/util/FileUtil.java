package me.andpay.ti.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * File helpers; IOExceptions are rethrown as RuntimeExceptions.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Creates the file (and its missing parent folders) at path; an existing file is kept.
	 */
	public static File createNewFile(String path) {
		File file = new File(path);
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			file.createNewFile();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return file;
	}

	/**
	 * A new empty file in the temporary folder, deleted when the VM exits.
	 */
	public static File createTempFile() {
		try {
			File file = File.createTempFile("ti", ".tmp");
			file.deleteOnExit();
			return file;
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static void loadProperties(Properties prop, File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			prop.load(in);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IOUtil.closeQuietly(in);
		}
	}
}
