package me.andpay.apos.kam.callback.impl;

import android.view.View;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.callback.FragmentDataSyncCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Ends the upload animation of the keep-accounts screen when the sync is over; entries that came
 * from the server are loaded into the list.
 */
@CallBackHandler
public class DataSyncCallbackImpl implements FragmentDataSyncCallback {

	private KeepAccountsActivity activity;

	public DataSyncCallbackImpl(KeepAccountsActivity activity) {
		this.activity = activity;
	}

	public void syncSuccess(boolean hasData) {
		if (stopAnimation() && hasData) {
			activity.queryAll();
		}
	}

	public void syncNetError() {
		if (stopAnimation()) {
			ToastTools.centerToast(activity, "网络异常，数据同步失败");
		}
	}

	public void syncFailed(String errorMsg) {
		if (stopAnimation()) {
			ToastTools.centerToast(activity, errorMsg);
		}
	}

	private boolean stopAnimation() {
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		activity.kam_fragment_title_left_animation_img.clearAnimation();
		activity.kam_fragment_title_left_animation_img.setVisibility(View.GONE);
		return true;
	}
}
