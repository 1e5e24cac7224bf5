package me.andpay.apos.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Re-encodes a picture to a smaller file.
 */
public class ImageFactoryUtil {

	/**
	 * Writes the picture at srcPath to outPath as JPEG of the given quality (0-100), scaled down
	 * so that its longer side is at most 1280 pixels.
	 */
	public static void ratio(String srcPath, String outPath, int quality) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while ((longer + sample - 1) / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("not a picture: " + srcPath);
		}
		OutputStream out = new FileOutputStream(outPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
	}
}
