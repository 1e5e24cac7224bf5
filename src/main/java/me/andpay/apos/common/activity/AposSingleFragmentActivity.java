/*
 * Fragment-based counterpart of the single-screen base activity. Recycling depends only on whether
 * FirstPageActivity.CRASH_TAG is null. restartApp logs before calling BackUtil.restartApp, and
 * onResume forwards to onResumeProcess only while the activity is not finishing.
 */
package me.andpay.apos.common.activity;

import android.os.Bundle;

import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;
import me.andpay.timobileframework.util.LogUtil;

public class AposSingleFragmentActivity extends TiFragmentActivity {

	@Override
	protected boolean isActivityRecycled() {
		return FirstPageActivity.CRASH_TAG == null;
	}

	@Override
	protected void restartApp() {
		// The class name is both tag and message, so the log shows which activity triggered the
		// restart.
		LogUtil.e(this.getClass().getName(), this.getClass().getName());
		BackUtil.restartApp(this);
	}

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (!this.isFinishing()) {
			onResumeProcess();
		}
	}

	/**
	 * 在onResume中且Activity未结束时调用，供子类重写
	 */
	protected void onResumeProcess() {
	}
}
