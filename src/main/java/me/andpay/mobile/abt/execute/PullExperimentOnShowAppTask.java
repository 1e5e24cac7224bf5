package me.andpay.mobile.abt.execute;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.andpay.mobile.abt.service.ABTestExperimentPullService;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Pulls the experiments again each time the app comes to the front: when the first of its
 * activities starts after all of them had stopped. The launch itself is not counted, since
 * ABTestManager has just pulled.
 */
public class PullExperimentOnShowAppTask implements Application.ActivityLifecycleCallbacks {

	private int startedActivityCount;

	private boolean shown;

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivityCount++;
		if (startedActivityCount == 1) {
			if (shown) {
				ABTestExperimentPullService service = RoboGuiceUtil.getInjectObject(
						ABTestExperimentPullService.class, activity.getApplicationContext());
				service.pullExperimentParameters();
			}
			shown = true;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (startedActivityCount > 0) {
			startedActivityCount--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
