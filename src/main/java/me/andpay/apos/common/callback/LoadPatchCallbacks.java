package me.andpay.apos.common.callback;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.andpay.apos.common.action.GetPatchAction;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.callback.impl.GetPatchCallbackImpl;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

/**
 * Once per process, when the home page opens, asks the server for a hot-fix patch of this app
 * version (GetPatchAction downloads it; it is applied at the next start).
 */
public class LoadPatchCallbacks implements Application.ActivityLifecycleCallbacks {

	private boolean requested = false;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (requested || !(activity instanceof HomePageActivity)) {
			return;
		}
		requested = true;
		EventRequest request = ((TiFragmentActivity) activity).generateSubmitRequest(activity);
		request.open(GetPatchAction.DOMAIN_NAME, GetPatchAction.GET_PATCH_LIST, EventRequest.Pattern.async);
		try {
			request.getSubmitData().put(GetPatchAction.PARA_APP_VERSION, activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		request.getSubmitData().put(GetPatchAction.PARA_APP_CODE, AppUtil.getAppCode(activity));
		request.getSubmitData().put(GetPatchAction.PARA_APK_PATH, activity.getFilesDir().getAbsolutePath());
		// the home page is a fragment activity; the callback keeps no screen
		request.callBack(new GetPatchCallbackImpl(null));
		request.submit();
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
