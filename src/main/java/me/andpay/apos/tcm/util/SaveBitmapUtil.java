/*
 * Writes bitmaps and raw bytes into a cache directory and reads bitmaps back from app-private
 * files, plain paths or File objects. getDiskCacheDir chooses that directory, creates it if
 * absent, and both save methods build their target from it. saveImage reports failure with an
 * empty string. The read methods print or swallow missing-file and out-of-memory errors and return
 * null instead of throwing.
 */
package me.andpay.apos.tcm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import me.andpay.ti.util.IOUtil;

public class SaveBitmapUtil {
	// 图片保存根路径
	public final static String IMAGE_SAVE_ROOT_SD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	// 默认图片保存路径
	public final static String IMAGE_SAVE_PATH = "hefu/image";

	/**
	 * 图片存放路径
	 * @param context
	 * @return
	 */
	public static String getDiskCacheDir(Context context) {
		String cachePath = null;

		try {
			// existSDCard is true for mounted or non-removable storage; in that case only the
			// external cache is tried and the internal cache is never consulted.
			if (existSDCard()) {
				File externalCacheDir = context.getExternalCacheDir();

				if (externalCacheDir != null) {
					cachePath = externalCacheDir.getPath();
				}
			}
			else {
				File cacheDir = context.getCacheDir();

				if (cacheDir != null) {
					cachePath = cacheDir.getPath();
				}
			}

			// A null from either cache lookup falls back to IMAGE_SAVE_ROOT_SD_PATH plus
			// "/hefu/image", the same path used when a lookup throws.
			if (cachePath == null) {
				cachePath = getExternalStorageDir();
			}

		}
		catch (Exception e) {
			// 获取缓存目录失败时使用外部存储路径
			cachePath = getExternalStorageDir();
		}

		// The result of mkdirs is ignored, so the path is returned whether or not the directory
		// now exists.
		isExistDir(cachePath);
		return cachePath;
	}

	/**
	 * 判断文件夹是否存在，不存在则自动创建
	 * @param dirPath
	 */
	public static void isExistDir(String dirPath) {
		File file = new File(dirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 获取外部存储路径
	 * @return
	 */
	public static String getExternalStorageDir() {
		return IMAGE_SAVE_ROOT_SD_PATH + "/" + IMAGE_SAVE_PATH;
	}

	/**
	 * 判断系统是否有SDCard或者外存储器
	 * @return
	 */
	public static boolean existSDCard() {
		// True when external storage is mounted, and also when it is built in (not removable) even
		// if it is not mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable();
	}

	/**
	 * 保存图片，默认100%压缩质量
	 * @param context
	 * @param bitmap
	 * @param iconPath
	 * @return
	 */
	public static String saveImage(Context context, Bitmap bitmap, String iconPath) {
		return saveImage(context, bitmap, iconPath, 100);
	}

	/**
	 * 保存图片
	 * @param context
	 * @param bitmap
	 * @param iconPath
	 * @param quality
	 * @return
	 */
	public static String saveImage(Context context, Bitmap bitmap, String iconPath, int quality) {
		String savePath = "";
		// A null bitmap returns the empty string without touching the disk; callers detect failure
		// by an empty result.
		if (bitmap == null) {
			return savePath;
		}

		// Plain concatenation adds no separator, so iconPath needs its own leading slash:
		// "/x/cache" plus "/a.jpg" gives "/x/cache/a.jpg", but plus "a.jpg" gives "/x/cachea.jpg".
		String filePath = getDiskCacheDir(context) + iconPath;
		savePath = filePath;

		File file = new File(filePath);
		FileOutputStream oss = null;
		try {
			oss = new FileOutputStream(file);
			// The output is always JPEG, whatever extension iconPath has; quality is the 0 to 100
			// value the Bitmap API expects.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, oss);
			oss.flush();
			oss.close();
		}
		catch (IOException e) {
			savePath = "";
		}
		finally {
			// Covers the exception path, where the close inside the try was skipped.
			IOUtil.closeQuietly(oss);
		}

		return savePath;
	}

	// -----------------------------------------------------------------------------------------//
	/**
	 * 
	 * @param context 上下文
	 * @param filePath 文件名
	 * 
	 * @return
	 * 
	 * 通过文件名返回bitmap图片
	 */
	public static Bitmap getBitmap(Context context, String filePath) {
		Bitmap bitmap = null;
		FileInputStream fin = null;
		try {
			// openFileInput resolves the name inside the app's private files directory, so
			// filePath must be a bare file name, not a path.
			fin = context.openFileInput(filePath);
			bitmap = BitmapFactory.decodeStream(fin);
		}
		catch (FileNotFoundException err) {

		}
		catch (OutOfMemoryError error) {
		}
		finally {
			try {
				// When opening failed, fin is null, and the exception from this call is absorbed
				// by the empty catch, leaving bitmap null.
				fin.close();
			}
			catch (Exception e) {
			}
		}

		return bitmap;
	}

	/**
	 * 通过文件路径返回缩放图片
	 * @param filePath
	 * @return
	 */
	public static Bitmap getBitmapByPath(String filePath, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		FileInputStream fin = null;
		try {
			File file = new File(filePath);
			fin = new FileInputStream(file);
			// opts controls decoding, e.g. inSampleSize 4 decodes a 4000x3000 image as 1000x750,
			// and inJustDecodeBounds fills only the sizes and returns null.
			bitmap = BitmapFactory.decodeStream(fin, null, opts);
		}
		catch (FileNotFoundException err) {
			err.printStackTrace();
		}
		catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
		finally {
			try {
				fin.close();
			}
			catch (Exception e) {
			}
		}

		return bitmap;
	}

	/**
	 * 返回构建后的bitmap
	 * @param file
	 * @return
	 */
	public static Bitmap getBitmapByFile(File file) {
		Bitmap bitmap = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fin);
		}
		catch (FileNotFoundException err) {
			err.printStackTrace();
		}
		catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
		finally {
			try {
				fin.close();
			}
			catch (Exception e) {
			}
		}

		return bitmap;
	}

	public static String getTempFileName() {
		// "S" counts milliseconds with a minimum width of two, so 7 ms formats as "07" and 123 ms
		// as "123"; names are distinct only down to the millisecond.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss_SS");

		String pingStr = dateFormat.format(new Timestamp(System
				.currentTimeMillis()));

		return pingStr;
	}

	/**	
	 * 保存到指定目录
	 * @param context
	 * @param filePath
	 * @param data
	 * @return
	 */
	public static String saveToSDCard(Context context, String filePath, byte[] data) {
		String tagDirectory = getDiskCacheDir(context);
		// File(parent, child) inserts the separator itself, unlike the concatenation in saveImage.
		File file = new File(tagDirectory, filePath);
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			outStream.write(data);
			outStream.close();

		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			IOUtil.closeQuietly(outStream);
		}
		// Write errors are only printed, and this absolute path is returned in every case.
		return file.getAbsolutePath();
	}
	 
}
