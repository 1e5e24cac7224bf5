/*
 * Process-wide entry point that starts A/B test syncing. It fetches the pull service from the
 * RoboGuice injector, hands it the caller, starts one pull, and registers a
 * PullExperimentOnShowAppTask as activity lifecycle callbacks. startABTestPullService must run
 * before stopABTestPullService, which unregisters those same callbacks.
 */
package me.andpay.mobile.abt.manager;

import android.app.Application;

import java.util.Map;

import me.andpay.mobile.abt.execute.PullExperimentOnShowAppTask;
import me.andpay.mobile.abt.service.ABTestExperimentPullService;
import me.andpay.mobile.abt.service.MixpanelCaller;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class ABTestManager {

	private static volatile ABTestManager instance;

	private Application application;

	private MixpanelCaller mixpanelCaller;

	private PullExperimentOnShowAppTask pullExperimentOnShowAppTask;

	private ABTestManager(Application application,
			MixpanelCaller mixpanelCaller) {
		this.application = application;
		this.mixpanelCaller = mixpanelCaller;
	}

	/**
	 * Double-checked locking on the volatile field creates one instance; arguments passed after
	 * the first call are ignored, and the first Application and caller are kept.
	 */
	public static ABTestManager getInstance(Application application,
			MixpanelCaller mixpanelCaller) {
		if (instance == null) {
			synchronized (ABTestManager.class) {
				if (instance == null) {
					instance = new ABTestManager(application, mixpanelCaller);
				}
			}
		}
		return instance;
	}

	public void startABTestPullService(String distinctId, String appCode,
			Map<String, String> attrs) {
		ABTestExperimentPullService service = RoboGuiceUtil.getInjectObject(
				ABTestExperimentPullService.class, application.getApplicationContext());
		if (service != null) {
			service.setMixpanelCaller(mixpanelCaller);
			service.pullExperimentParameters(distinctId, appCode, attrs);
			if (pullExperimentOnShowAppTask != null) {
				application.unregisterActivityLifecycleCallbacks(pullExperimentOnShowAppTask);
			}
			pullExperimentOnShowAppTask = new PullExperimentOnShowAppTask();
			application.registerActivityLifecycleCallbacks(pullExperimentOnShowAppTask);
		}
	}

	public void stopABTestPullService() {
		application.unregisterActivityLifecycleCallbacks(pullExperimentOnShowAppTask);
	}

}
