package me.andpay.mobile.ocr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片的保存、压缩、旋转。
 */
public class PhotoBitmapUtils {

	/**
	 * 保存jpeg数据到OCR图片目录，返回路径；失败返回null。
	 */
	public static String savePhotoToSD(byte[] data, Context context) {
		String path = OCRFileUtil.getPhotoPath(context);
		FileOutputStream out = null;
		try {
			new File(path).getParentFile().mkdirs();
			out = new FileOutputStream(path);
			out.write(data);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * 以jpeg保存位图，返回路径；失败返回null。
	 */
	public static String savePhotoToSD(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		String path = OCRFileUtil.getPhotoPath(context);
		FileOutputStream out = null;
		try {
			new File(path).getParentFile().mkdirs();
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * 按屏幕宽度压缩读取图片。
	 */
	public static Bitmap getCompressPhoto(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int longSide = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		while (screenWidth > 0 && longSide / (sampleSize * 2) >= screenWidth) {
			sampleSize *= 2;
		}
		return getCompressPhoto(sampleSize, path);
	}

	/**
	 * 按采样率读取图片。
	 */
	public static Bitmap getCompressPhoto(int sampleSize, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 旋转图片。
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 文件内容的Base64；读取失败返回null。
	 */
	public static String getBase64(String path) {
		FileInputStream in = null;
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
