/*
 * Adapts the ADriverLog interface to Android logging. Each method passes its tag, message and
 * exception unchanged to Log.d, Log.i or Log.e, so the driver's log levels map one to one onto
 * logcat levels.
 */
package me.andpay.ma.mposdriver.inner.api.util;

import android.util.Log;

import me.andpay.adriver.util.ADriverLog;

public class ADriverLogImpl implements ADriverLog {

	public static final String TAG = "me.andpay.ma.mposdriver.inner.api.util.ADriverLogImpl";

	@Override
	public void logDebug(String tag, String message, Exception e) {
      Log.d(tag, message, e);
	}

	@Override
	public void logInfo(String tag, String message, Exception e) {
		Log.i(tag, message, e);
	}

	@Override
	public void logError(String tag, String message, Exception e) {
		Log.e(tag, message, e);
	}

}
