/*
 * Base fragment that supplies the framework fragment with its recycle check and restart action,
 * and gives subclasses a resume hook. The host activity counts as recycled when the
 * FirstPageActivity crash marker is unset or no activity is attached.
 */
package me.andpay.apos.common.fragment;

import android.os.Bundle;

import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.LogUtil;

public class AposBaseFragment extends TiFragment {

	@Override
	protected boolean isActivityRecycled() {
		return FirstPageActivity.CRASH_TAG == null || getActivity() == null;
	}

	@Override
	protected void restartApp() {
		LogUtil.e(getActivity().getClass().getName(), getActivity().getClass().getName());
		BackUtil.restartApp(getActivity());
	}

	@Override
	protected void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// onResume is final, so subclasses put resume work in onResumeProcess, which is skipped
		// once the activity is finishing.
		if (!getActivity().isFinishing()) {
			onResumeProcess();
		}
	}

	protected void onResumeProcess() {
	}
}
