package me.andpay.mobile.ocr.utils;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp转像素，四舍五入。
	 */
	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
