package me.andpay.apos.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public class ImageUtil {

	private static final String[] IMAGE_SUFFIXES = { ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp" };

	public static boolean isImageFile(String fileName) {
		if (fileName == null) {
			return false;
		}
		String name = fileName.toLowerCase(Locale.US);
		for (String suffix : IMAGE_SUFFIXES) {
			if (name.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	public static Bitmap decodeResource(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	/**
	 * Saves the bitmap as JPEG into the pictures directory and tells the gallery about it.
	 */
	public static boolean addPictureToAlbum(Context context, Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return false;
		}
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}

	/**
	 * A "local:///name" uri to the "res://package/id" form Fresco loads drawables from.
	 */
	public static Uri getFrescoUriFromLoaclSrc(Context context, Uri localUri) {
		String name = localUri.getLastPathSegment();
		if (name != null && name.contains(".")) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return new Uri.Builder().scheme("res").authority(context.getPackageName())
				.path(String.valueOf(id)).build();
	}
}
