/*
 * Base activity for single-screen pages. It reports itself as recycled when
 * FirstPageActivity.CRASH_TAG is null, and in that case restartApp hands off to
 * BackUtil.restartApp. After the framework's create step it colors the status bar. Its sealed
 * onResume forwards to onResumeProcess only while the activity is not finishing.
 */
package me.andpay.apos.common.activity;

import android.os.Build;
import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class AposSingleActivity extends TiActivity {

	@Override
	protected boolean isActivityRecycled() {
		return FirstPageActivity.CRASH_TAG == null;
	}

	@Override
	protected void restartApp() {
		BackUtil.restartApp(this);
	}

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		// Runs after super.doCreate, so a subclass that overrides setStatusBar() gets its own
		// color applied at creation.
		setStatusBar();
	}

	protected void setStatusBar() {
		//默认主色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
		} else {
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimary));
		}
	}

	protected void setStatusBar(int color) {
		//可定义颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and above the color is opaque and the icons switch to light mode; below
			// that setColor is used with an alpha of 122.
			StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(color));
			setLightMode(true);
		} else {
			StatusBarUtil.setColor(this, getResources().getColor(color), 122);
		}
	}

	protected void setLightMode(boolean isLight) {
		// Below API 23 this does nothing, so the status bar icon mode is only switched on Android
		// M and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (isLight) {
				StatusBarUtil.setLightMode(this);
			} else {
				StatusBarUtil.setDarkMode(this);
			}
		}
	}


	@Override
	protected final void onResume() {
		super.onResume();
		if (!isFinishing()) {
			onResumeProcess();
		}
	}

	/**
	 * 在onResume中且Activity未结束时调用，供子类重写
	 */
	protected void onResumeProcess() {
	}
}
