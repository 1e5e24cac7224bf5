package me.andpay.timobileframework.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 解码图片时的采样率
 */
public class ImageSizeUtil {

	/**
	 * The inSampleSize that brings the decoded bounds in options down to the target size. CENTER_CROP
	 * keeps the picture covering the target (the smaller ratio), other scale types keep it inside
	 * (the larger ratio). With powerOf2Scale the size is a power of two. Never below 1; a target side
	 * of 0 or less leaves that side free.
	 */
	public static int computeImageSize(BitmapFactory.Options options, int targetWidth, int targetHeight,
			ImageView.ScaleType scaleType, boolean powerOf2Scale) {
		int width = options.outWidth;
		int height = options.outHeight;
		int widthRatio = targetWidth > 0 ? width / targetWidth : 0;
		int heightRatio = targetHeight > 0 ? height / targetHeight : 0;
		int scale;
		if (targetWidth <= 0 || targetHeight <= 0) {
			scale = Math.max(widthRatio, heightRatio);
		} else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			scale = Math.min(widthRatio, heightRatio);
		} else {
			scale = Math.max(widthRatio, heightRatio);
		}
		if (scale < 1) {
			return 1;
		}
		if (powerOf2Scale) {
			int power = 1;
			while (power * 2 <= scale) {
				power *= 2;
			}
			return power;
		}
		return scale;
	}

	/**
	 * The factor that fits a decoded bitmap to the target: CENTER_CROP covers the target (the larger
	 * ratio), other scale types fit inside (the smaller). Without stretch a bitmap is only shrunk. A
	 * target side of 0 or less gives 1.
	 */
	public static float computeImageScale(int srcWidth, int srcHeight, int targetWidth, int targetHeight,
			ImageView.ScaleType scaleType, boolean stretch) {
		if (targetWidth <= 0 || targetHeight <= 0 || srcWidth <= 0 || srcHeight <= 0) {
			return 1f;
		}
		float widthScale = (float) targetWidth / srcWidth;
		float heightScale = (float) targetHeight / srcHeight;
		float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(widthScale, heightScale)
				: Math.min(widthScale, heightScale);
		if (!stretch && scale > 1f) {
			return 1f;
		}
		return scale;
	}
}
