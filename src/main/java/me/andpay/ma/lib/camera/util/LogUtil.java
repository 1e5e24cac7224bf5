/*
 * Thin wrappers over android.util.Log that pass tag, message and throwable through unchanged, each
 * gated by the shared isDebug flag. Setting the flag to false silences every level at once. It is
 * read on each call, so a change applies to the next log call.
 */
package me.andpay.ma.lib.camera.util;

import android.util.Log;

/**
 * [Log工具类]
 **/
public final class LogUtil {

	/**
	 * 默认为true
     */
	public static boolean isDebug = true;
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private LogUtil() {}
	
	public static void v(final String tag, final String msg) {
		if(isDebug) {
			Log.v(tag, msg);
		}
	}
	
	public static void v(final String tag, final String msg, Throwable tr) {
		if(isDebug) {
			Log.v(tag, msg, tr);
		}
	}
	
	public static void d(final String tag, final String msg) {
		if(isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isDebug) {
			Log.d(tag, msg, tr);
		}
	}
	
	public static void i(final String tag, final String msg) {
		if(isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (isDebug) {
			Log.i(tag, msg, tr);
		}
	}
	
	public static void w(final String tag, final String msg) {
		if(isDebug) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, Throwable tr) {
		if (isDebug) {
			Log.w(tag, tr);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (isDebug) {
			Log.w(tag, msg, tr);
		}
	}

	public static void e(final String tag, final String msg) {
		if(isDebug) {
			Log.e(tag, msg);
		}
	}

	public static void e(final String tag, final String msg, Throwable tr) {
		if(isDebug) {
			Log.e(tag, msg, tr);
		}
	}

}
