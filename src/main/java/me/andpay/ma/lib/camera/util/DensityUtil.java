package me.andpay.ma.lib.camera.util;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public final class DensityUtil {

	private DensityUtil() {
	}

	/**
	 * dp to pixels, rounded.
	 */
	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
