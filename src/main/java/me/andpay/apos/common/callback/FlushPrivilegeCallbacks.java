package me.andpay.apos.common.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.scm.action.RefreshUserStatusAction;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * When the app comes back to the foreground with a user logged in, refreshes the party's status
 * and privileges from the server.
 */
public class FlushPrivilegeCallbacks implements Application.ActivityLifecycleCallbacks {

	private int startedCount = 0;

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		if (startedCount != 1 || activity.isFinishing()) {
			return;
		}
		AppStateRepository appStateRepository = RoboGuiceUtil.getInjectObject(AppStateRepository.class, activity.getApplication());
		if (!appStateRepository.isLogin()) {
			return;
		}
		DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, activity.getApplication());
		EventRequest req = new AndroidEventRequest(dispatchCenter,
				((TiApplication) activity.getApplication()).getContextProvider());
		req.open(RefreshUserStatusAction.DOMAIN_NAME, RefreshUserStatusAction.SYNC_USER_STATUS,
				EventRequest.Pattern.async);
		req.submit();
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;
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
