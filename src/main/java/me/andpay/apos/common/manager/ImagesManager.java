package me.andpay.apos.common.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes pictures from files at a size the screen needs.
 */
public class ImagesManager {

	private static final int MAX_SIDE = 1280;

	private static final ImagesManager instance = new ImagesManager();

	public static ImagesManager getInstance() {
		return instance;
	}

	/**
	 * The picture scaled down (by powers of two) to fit within size[0] x size[1].
	 */
	public Bitmap ForceLoadBitmap(String path, int[] size) {
		BitmapFactory.Options options = bounds(path);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size[0] && options.outHeight / (sample * 2) >= size[1]) {
			sample *= 2;
		}
		return decodeFile(path, sample);
	}

	/**
	 * The power-of-two sample size that brings the longer side down to at most 1280 pixels.
	 */
	public static int getSample(String path) {
		BitmapFactory.Options options = bounds(path);
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (longer / sample > MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}

	public static Bitmap decodeFile(String path, int sample) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap Rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static BitmapFactory.Options bounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options;
	}
}
