/*
 * Decodes image files and streams into Android bitmaps at reduced size, and rotates, scales or
 * crops existing bitmaps. Most decoders make two BitmapFactory passes: a bounds-only pass fills
 * outWidth and outHeight, a sample size is derived from them, and a second pass decodes the
 * pixels. readPictureDegree turns EXIF orientation into degrees for rotate or
 * zoomAndRotateInSameScale. Several transforms recycle their input bitmap when they return a new
 * one, so callers must keep only the returned bitmap.
 */
package me.andpay.timobileframework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitMapUtil {

	public static Integer rotateDgree = 90;

	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * BitmapFactory decodes about 1/n of each side; 4 turns 4000x3000 into 1000x750, and values
	 * below 1 act as 1.
	 */
	public static Bitmap getBitmap(String path, int inSampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Both operands are ints, so 3000/1000 gives 3 and 2999/1000 gives 2. For 3000x2000 into
		// 1000x1000, w=3 and h=2, and the larger, 3, becomes the sample size. A zero reqWidth or
		// reqHeight throws ArithmeticException.
		double scale_w = opts.outWidth / reqWidth;
		int w = (int) (scale_w + 0.5);
		double scale_h = opts.outHeight / reqHeight;
		int h = (int) (scale_h + 0.5);
		opts.inSampleSize = w <= h ? h : w;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap getBitmap(String path, int reqWidth, int reqHeight,
			Bitmap.Config config) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		double scale_w = opts.outWidth / reqWidth;
		int w = (int) (scale_w + 0.5);
		double scale_h = opts.outHeight / reqHeight;
		int h = (int) (scale_h + 0.5);
		opts.inSampleSize = w <= h ? h : w;
		opts.inJustDecodeBounds = false;
		// Sizing matches the three-argument overload; only the pixel format of the second decode
		// differs.
		opts.inPreferredConfig = config;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap getThumbnailBitmap(String path, int reqWidth, int reqHeight){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		double scale_w = opts.outWidth / reqWidth;
		int w = (int) (scale_w + 0.5);
		double scale_h = opts.outHeight / reqHeight;
		int h = (int) (scale_h + 0.5);
		opts.inSampleSize = w <= h ? h : w;
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		// The sampled bitmap is center-cropped and scaled to exactly reqWidth x reqHeight, and the
		// intermediate is recycled because only the thumbnail is returned.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight);
		bitmap.recycle();
		return thumbnail;
	}
	
	public static int getSample(String path) {
		int inSampleSize = 1;
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Widths up to 640 keep 1, up to 1280 give 2, up to 1920 give 4, and wider give 8; height
		// is ignored.
		if (opts.outWidth > 640) {
			if (opts.outWidth <= 1280) {
				inSampleSize = 2;
			} else if (opts.outWidth <= 1920) {
				inSampleSize = 4;
			} else {
				inSampleSize = 8;
			}
		}
		return inSampleSize;
	}

	/**
	 * Bitmap 转换
	 * 
	 * @param src
	 *            原始文件
	 * @param reqWidth
	 *            所需要的宽度
	 * @param reqHeight
	 *            所需要的高度
	 * @return 转换后的bitmap
	 */
	public static Bitmap getBitmap(InputStream src, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The stream is buffered whole because both decode passes need the same bytes and an
		// InputStream cannot be read twice.
		byte[] data = readAll(src);
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int w = opts.outWidth / reqWidth;
		int h = opts.outHeight / reqHeight;
		// A 3000x2000 image for 1000x1000 gives w=3 and h=2, so sample 3; an image smaller than
		// the request gives 0, which decodes at full size.
		opts.inSampleSize = w > h ? w : h;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	/**
	 * Copies src in 8 KB chunks until end of stream; on IOException it returns whatever was read
	 * so far. src is not closed here.
	 */
	private static byte[] readAll(InputStream src) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			int n;
			while ((n = src.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * 旋转图片
	 * 
	 * @param bitmap
	 *            原图
	 * @param alpha
	 *            旋转角度，可正可负
	 * @return 旋转后的图片
	 */
	public static Bitmap rotate(Bitmap bitmap, int alpha) {

		// A zero angle or a null bitmap returns the input unchanged. When a new bitmap is made,
		// the input is recycled; on OutOfMemoryError the input comes back intact.
		if (alpha != 0 && bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(alpha);
			try {
				Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				if (bitmap != rotaBitmap) {
					bitmap.recycle();
					bitmap = rotaBitmap;
				}
			} catch (OutOfMemoryError oE) {
				// 内存不足时返回原图
			}
		}
		return bitmap;
	}

	public static Bitmap getBitmap2(String imagePath, int max_width,
			int max_height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Uses float division and ceil: 2500x1200 into 1000x1000 gives 3 and 2, so sample 3.
		// Sampling applies only when both sides exceed their limits, so 1500x800 gives 2 and 1 and
		// decodes at full size.
		float scaleW = ((float) options.outWidth) / max_width;
		float scaleH = ((float) options.outHeight) / max_height;
		int sampleSizeW = (int) Math.ceil(scaleW);
		int sampleSizeH = (int) Math.ceil(scaleH);
		boolean scaledMax = sampleSizeW > 1 && sampleSizeH > 1;
		if (scaledMax) {
			if (sampleSizeW > sampleSizeH) {
				options.inSampleSize = sampleSizeW;
			} else {
				options.inSampleSize = sampleSizeH;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	public static Bitmap resizeBitmap(Bitmap source, int maxWidth,
			int maxHeight) {
		return resizeBitmap(source, maxWidth, maxHeight, true);
	}

	/**
	 * 图片最大尺寸压缩
	 * 
	 * @param source
	 *            原图
	 * @param maxWidth
	 *            最大宽度
	 * @param maxHeight
	 *            最大高度
	 * @param recycleIfRescale
	 *            If the size of original image is bigger than target size and
	 *            the new image is rescaled then it indicates whether the source
	 *            image should be recycled or not.
	 * @return 压缩后的图片
	 */
	public static Bitmap resizeBitmap(Bitmap source, int maxWidth,
			int maxHeight, boolean recycleIfRescale) {
		Bitmap ret = null;
		int originW = source.getWidth();
		int originH = source.getHeight();
		int destW = originW;
		int destH = originH;
		// The same bitmap comes back early only when both sides are strictly below the limits.
		// Otherwise ret stays null unless a scale or crop happens.
		if (originW < maxWidth && originH < maxHeight) {
			return source;
		}
		if (originW > maxWidth) {
			double dw = originW * 1.0;
			double ds = maxWidth * 1.0;
			destW = maxWidth;
			// Height keeps the aspect ratio: 2000x3000 with a 1000x1000 limit scales to 1000x1500,
			// which the crop below cuts to 1000x1000.
			destH = (int) Math.floor(originH / (dw / ds));
			ret = Bitmap.createScaledBitmap(source, destW, destH, false);
		}
		// When the height is still too tall, ret becomes the top destW by maxHeight region taken
		// from the scaled image, or from source when no scaling was done.
		if (destH > maxHeight) {
			Bitmap base = ret != null ? ret : source;
			ret = Bitmap.createBitmap(base, 0, 0, destW, maxHeight);
			// Only a scaled intermediate is recycled here; source is left to the recycleIfRescale
			// check.
			if (base != source && base != ret) {
				base.recycle();
			}
		}
		// ret is null when the width fit and destH stayed within maxHeight, for example an image
		// exactly maxWidth wide and shorter than maxHeight. Nothing was rescaled, so source is
		// returned and not recycled.
		if (ret == null) {
			return source;
		}

		if (recycleIfRescale && !source.isRecycled()) {
			source.recycle();
		}
		return ret;
	}

	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// Any orientation other than the three rotations, including mirrored ones, leaves
			// degree at 0, as does an IOException.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 缩放图片
	 * 
	 * @param bm
	 *            原图
	 * @param newWidth
	 *            宽度
	 * @param newHeight
	 *            长度
	 * @return 缩放后的图片
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// Separate x and y factors stretch the image to exactly newWidth x newHeight, so the
		// aspect ratio changes when it differs. The input is recycled when a new bitmap is
		// returned.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		if (bm != bitmap) {
			bm.recycle();
		}
		return bitmap;
	}

	/**
	 * 按同一比例缩放图片
	 * 
	 * @param bm
	 *            原图
	 * @param newWidth
	 *            宽度
	 * @param newHeight
	 *            长度
	 * @return 缩放后的图片
	 */
	public static Bitmap zoomImgInSameScale(Bitmap bm, int newWidth,
			int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// The longer target side is paired with the longer image side, so orientation does not
		// matter, and the smaller factor keeps the aspect ratio inside the box. 4000x2000 into
		// 800x600 gives 0.2 and 0.3, so 0.2 and 800x400; 3000x4000 gives 600x800.
		int confWidth = newWidth >= newHeight ? newWidth : newHeight;
		int confHeight = newWidth >= newHeight ? newHeight : newWidth;
		int imgWidth = width >= height ? width : height;
		int imgHeight = width < height ? width : height;
		// 计算缩放比例
		float scaleWidth = ((float) confWidth) / imgWidth;
		float scaleHeight = ((float) confHeight) / imgHeight;
		float scaleFinal = Math.min(scaleWidth, scaleHeight);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleFinal, scaleFinal);
		// 得到新的图片
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		if (bm != bitmap) {
			bm.recycle();
		}
		return bitmap;
	}

	/**
	 * 按同一比例缩放图片并选择变换角度
	 * 
	 * @param bm
	 *            原图
	 * @param newWidth
	 *            宽度
	 * @param newHeight
	 *            长度
	 * @param degree
	 *            旋转角度，可正可负
	 * @return 缩放后的图片
	 */
	public static Bitmap zoomAndRotateInSameScale(Bitmap bm, int newWidth,
			int newHeight, int degree) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		int confWidth = newWidth >= newHeight ? newWidth : newHeight;
		int confHeight = newWidth >= newHeight ? newHeight : newWidth;
		int imgWidth = width >= height ? width : height;
		int imgHeight = width < height ? width : height;
		// 计算缩放比例
		float scaleWidth = ((float) confWidth) / imgWidth;
		float scaleHeight = ((float) confHeight) / imgHeight;
		float scaleFinal = Math.min(scaleWidth, scaleHeight);
		Matrix matrix = new Matrix();
		// Scaling comes before rotation in one matrix, so a single createBitmap does both.
		matrix.postScale(scaleFinal, scaleFinal);
		matrix.postRotate(degree);
		// 得到新的图片
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		if (bm != bitmap) {
			bm.recycle();
		}
		return bitmap;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Halving first stops the loop before either side would fall below the request. For
		// 4000x3000 at 1000x750 the halves are 2000 and 1500, and inSampleSize goes 1, 2, 4. It
		// stops at 4 because 1500/4 = 375 < 750, giving a 1000x750 decode.
		final int heightRatio = height / 2;
		final int widthRatio = width / 2;

		if (height > reqHeight || width > reqWidth) {


			while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeBitmapFromFile(String file, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		// The bounds pass must run first so that calculateInSampleSize sees outWidth and
		// outHeight.
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}
}
