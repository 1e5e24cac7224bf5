package me.andpay.apos.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ScreenShotUtil {

	/**
	 * The activity's whole window.
	 */
	public static Bitmap takeScreenShot(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		return takeScreenShot(decor, 0, 0, decor.getWidth(), decor.getHeight());
	}

	/**
	 * The part of the view starting at (x, y) of the given size.
	 */
	public static Bitmap takeScreenShot(View view, int x, int y, int width, int height) {
		Bitmap whole = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(whole));
		int w = Math.max(1, Math.min(width, whole.getWidth() - x));
		int h = Math.max(1, Math.min(height, whole.getHeight() - y));
		return Bitmap.createBitmap(whole, Math.min(x, whole.getWidth() - 1), Math.min(y, whole.getHeight() - 1), w, h);
	}

	public static boolean savePic(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Saves the bitmap scaled to width x height.
	 */
	public static boolean saveBigPic(Bitmap bitmap, String path, int width, int height) {
		return savePic(Bitmap.createScaledBitmap(bitmap, width, height, true), path);
	}
}
