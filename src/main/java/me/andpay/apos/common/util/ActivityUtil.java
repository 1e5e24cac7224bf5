package me.andpay.apos.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

public class ActivityUtil {

	/**
	 * An activity is active while it exists and is neither finishing nor destroyed.
	 */
	public static boolean isActive(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	/**
	 * A fragment is active while it is added to a live activity.
	 */
	public static boolean isActive(Fragment fragment) {
		return fragment != null && fragment.isAdded() && isActive(fragment.getActivity());
	}

	/**
	 * A context that is no activity (application, service) always counts as active.
	 */
	public static boolean isActive(Context context) {
		if (context instanceof Activity) {
			return isActive((Activity) context);
		}
		return context != null;
	}

	public static boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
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
