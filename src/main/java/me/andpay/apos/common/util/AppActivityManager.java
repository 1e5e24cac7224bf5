package me.andpay.apos.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of one task so they can be closed together.
 */
public class AppActivityManager {

	private static final AppActivityManager instance = new AppActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppActivityManager getAppManager() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
