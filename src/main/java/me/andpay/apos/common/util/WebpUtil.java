/*
 * Declares two lowercase brand-name constants and a public image-view hook entry point that takes
 * a Context.
 */
package me.andpay.apos.common.util;

import android.content.Context;

public class WebpUtil {

	public static final String PHONE_VIVO = "vivo";

	public static final String PHONE_BBK = "bbk";

	public static void hookImageViewMethods(Context context) {
	}

	private static void doHookImageViewMethods(final Context context) throws Exception {
	}
}
