package me.andpay.timobileframework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作工具
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getName();

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * The external storage root, e.g. "/storage/emulated/0".
	 */
	public static String getExtDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * A folder under the external storage root, made when missing.
	 */
	public static String getExtDirPath(String subPath) {
		File dir = new File(getExtDir(), subPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The path of the named file in the app's private files folder.
	 */
	public static String getFilePath(String fileName, Context context) {
		return new File(context.getFilesDir(), fileName).getAbsolutePath();
	}

	public static String getMyUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Copies src over dest, making dest's folder when missing. A failure throws
	 * IllegalStateException.
	 */
	public static void doCopyFile(File src, File dest) {
		makeParent(dest);
		try {
			InputStream in = new FileInputStream(src);
			try {
				copy(in, new FileOutputStream(dest));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("copy " + src + " to " + dest + " failed", e);
		}
	}

	/**
	 * Returns whether the file is gone afterwards.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}

	/**
	 * Deletes the folder with everything in it. null or a missing folder does nothing.
	 */
	public static void deleteDirectory(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child);
				} else {
					child.delete();
				}
			}
		}
		dir.delete();
	}

	public static void bitmapStreamSaveFile(ByteArrayOutputStream stream, String path) throws IOException {
		File file = new File(path);
		makeParent(file);
		OutputStream out = new FileOutputStream(file);
		try {
			stream.writeTo(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Saves the bitmap as a JPEG in the app's files folder and returns its path, or null when it
	 * cannot be written.
	 */
	public static String bitMapSaveFile(Bitmap bitmap, Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.e(TAG, "save bitmap failed", e);
			return null;
		}
	}

	/**
	 * Copies one asset file into the folder under its own name.
	 */
	public static void copyAssetsToDst(Context context, String assetPath, String dstDir) throws IOException {
		File dest = new File(dstDir, new File(assetPath).getName());
		makeParent(dest);
		InputStream in = context.getAssets().open(assetPath);
		try {
			copy(in, new FileOutputStream(dest));
		} finally {
			in.close();
		}
	}

	/**
	 * Unpacks the zip into the folder. An entry that would land outside the folder is skipped; a
	 * failure is logged.
	 */
	public static void unzip(String zipPath, String dstDir) {
		File root = new File(dstDir);
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					File target = new File(root, entry.getName());
					if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
						continue;
					}
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					makeParent(target);
					OutputStream out = new FileOutputStream(target);
					byte[] buffer = new byte[8192];
					int len;
					try {
						while ((len = zip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			LogUtil.e(TAG, "unzip " + zipPath + " failed", e);
		}
	}

	private static void makeParent(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
		}
	}
}
