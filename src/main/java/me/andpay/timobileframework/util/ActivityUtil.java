package me.andpay.timobileframework.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityUtil {

	/**
	 * True when a process of this package runs with foreground importance.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
