package me.andpay.apos.kam.callback.impl;

import android.view.View;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.kam.callback.FragmentDataSyncCallback;
import me.andpay.apos.kam.fragment.KamFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Ends the upload animation of the bookkeeping tab when the sync is over; entries that came
 * from the server are loaded into the list.
 */
@CallBackHandler
public class FragmentDataSyncCallbackImpl implements FragmentDataSyncCallback {

	private KamFragment fragment;

	public FragmentDataSyncCallbackImpl(KamFragment fragment) {
		this.fragment = fragment;
	}

	public void syncSuccess(boolean hasData) {
		if (stopAnimation() && hasData) {
			fragment.queryAll();
		}
	}

	public void syncNetError() {
		if (stopAnimation()) {
			ToastTools.centerToast(fragment.getActivity(), "网络异常，数据同步失败");
		}
	}

	public void syncFailed(String errorMsg) {
		if (stopAnimation()) {
			ToastTools.centerToast(fragment.getActivity(), errorMsg);
		}
	}

	private boolean stopAnimation() {
		if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return false;
		}
		fragment.kam_fragment_title_left_animation_img.clearAnimation();
		fragment.kam_fragment_title_left_animation_img.setVisibility(View.GONE);
		return true;
	}
}
