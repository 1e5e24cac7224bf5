package me.andpay.apos.common.util;

import android.content.Context;
import android.net.Uri;

/**
 * Screen measures in pixels.
 */
public class HardWareUtil {

	public static int getScreenWidth(Context context) {
		return DensityUtil.getDisplayWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return DensityUtil.getDisplayHeight(context);
	}

	public static int dip2px(Context context, float dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}

	/**
	 * The file path behind a picked content uri.
	 */
	public static String getPath(Context context, Uri uri) {
		return IntentUtil.getPhotoPathFromIntent(context, new android.content.Intent().setData(uri));
	}
}
