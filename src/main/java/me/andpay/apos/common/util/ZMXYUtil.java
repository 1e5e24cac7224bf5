/*
 * Reads the app-level zmxy_auth_channel attribute and reports whether it equals "1"; null or any
 * other value yields false.
 */
package me.andpay.apos.common.util;

import android.content.Context;

import me.andpay.timobileframework.mvc.context.TiContext;

public class ZMXYUtil {

	public static boolean isOriginChannel(Context context) {
		TiContext appContext = AposContextUtil.getAppContext(context);
		// The attribute must be a String or null, or the cast throws ClassCastException.
		String channel = (String) appContext.getAttribute("zmxy_auth_channel");
		if ("1".equals(channel)) {
			return true;
		}
		return false;
	}
}
