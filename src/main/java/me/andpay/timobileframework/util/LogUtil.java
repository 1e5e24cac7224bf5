/*
 * Static wrappers around android.util.Log that forward each call only while the public isDebug
 * flag is true. The flag starts true and can be reassigned at runtime. Setting it to false turns
 * every method into a no-op.
 */
package me.andpay.timobileframework.util;

import android.util.Log;

public final class LogUtil {
	/**
	 * Mutable and unsynchronized, so a change made on one thread might not be seen at once by
	 * others.
	 */
	public static boolean isDebug = true;
	private LogUtil(){}
	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (isDebug) {
			Log.v(tag, msg, tr);
		}
	}
	
	public static void d(String tag, String msg) {
		if(isDebug){
			Log.d(tag, msg);
		}
	}
	
	public static void d(String tag, String msg, Throwable tr) {
		if(isDebug){
			Log.d(tag, msg, tr);
		}
	}
	
	public static void i(String tag, String msg) {
		if(isDebug){
			Log.i(tag, msg);
		}
	}
	
	public static void i(String tag, String msg, Throwable tr) {
		if(isDebug){
			Log.i(tag, msg, tr);
		}
	}
	
	public static void w(String tag, String msg) {
		if(isDebug){
			Log.w(tag, msg);
		}
	}
	
	public static void w(String tag, Throwable tr) {
		if(isDebug){
			Log.w(tag, tr);
		}
	}
	
	public static void w(String tag, String msg, Throwable tr) {
		if(isDebug){
			Log.w(tag, msg, tr);
		}
	}
	
	public static void e(String tag, String msg) {
		if(isDebug){
			Log.e(tag, msg);
		}
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		if(isDebug){
			Log.e(tag, msg, tr);
		}
	}
}
