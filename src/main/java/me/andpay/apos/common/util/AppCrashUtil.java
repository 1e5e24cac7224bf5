package me.andpay.apos.common.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import me.andpay.apos.common.handler.CrashHandler;

/**
 * Counts the app's crashes; after too many the launcher asks the user to log in again and clears
 * the cached data first.
 */
public class AppCrashUtil {

	private static final String CRASH_PREFS = "app_crash_info";

	private static final String CRASH_TIMES = "app_crash_times";

	public static final int MAX_CRASH_TIMES = 3;

	public static void configCrashHandler(Application application) {
		new CrashHandler(application.getApplicationContext()).register();
	}

	public static int getAppCrashTimes(Context context) {
		return prefs(context).getInt(CRASH_TIMES, 0);
	}

	public static void saveAppCrashTimes(Context context, int crashTimes) {
		prefs(context).edit().putInt(CRASH_TIMES, crashTimes).commit();
	}

	public static boolean overMaxCrashTimes(Context context) {
		return getAppCrashTimes(context) >= MAX_CRASH_TIMES;
	}

	/**
	 * Drops the session data and the cache directory, and starts counting crashes anew.
	 */
	public static void clearAppCacheData(Context context) {
		AposContextUtil.getAppContext(context).inValidate();
		deleteChildren(context.getCacheDir());
		saveAppCrashTimes(context, 0);
	}

	private static void deleteChildren(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteChildren(file);
			file.delete();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(CRASH_PREFS, Context.MODE_PRIVATE);
	}
}
