/*
 * Drives the default instant-settlement (T0) switch on the settings screen from both the get and
 * the set requests. A fetched setting that is forced hides the switch row. Otherwise the row shows
 * and the switch reflects the enabled flag. Set results close the progress dialog and toast the
 * outcome, and a failed save flips the switch back to undo the toggle.
 */
package me.andpay.apos.scm.callback.impl;

import android.view.View;

import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.scm.activity.ScmAposSetActivity;
import me.andpay.apos.tam.callback.DefaultT0GetCallback;
import me.andpay.apos.tam.callback.DefaultT0SetCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ScmPreT0SettingCallbackImpl implements DefaultT0GetCallback, DefaultT0SetCallback {

	private ScmAposSetActivity activity;

	public ScmPreT0SettingCallbackImpl(ScmAposSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getDefaultT0SuccessNew(DefaultT0StlSettings settings) {
		// When the setting is forced, the switch state is never set. Otherwise the older handler
		// is reused to select and show the switch.
		if(settings.isForce()){
			activity.t0SwitchLay.setVisibility(View.GONE);
		}else{
			activity.t0SwitchLay.setVisibility(View.VISIBLE);
			getDefaultT0Success(settings.isEnabled());
		}
	}

	@Override
	public void getDefaultT0Success(boolean isDefaultT0) {
		activity.t0SwitchIv.setSelected(isDefaultT0);
		// 显示
		activity.showSwitchIv();
	}

	@Override
	public void getDefaultT0Failed(String failedMsg) {
		// 显示
		activity.showSwitchRefreshIv();
		ToastTools.centerToast(activity,
				"默认即时到账设置获取失败，请重试");
	}

	@Override
	public void setDefaultT0Success(boolean isDefaultT0) {
		activity.hideProcessDialog();
		if (isDefaultT0) {
			ToastTools.centerToast(activity,
					"默认即时到账已开启");
		} else {
			ToastTools.centerToast(activity,
					"默认即时到账已关闭");
		}
	}

	@Override
	public void setDefaultT0Failed(String failedMsg) {
		activity.hideProcessDialog();
		// 还原原来的设置
		activity.t0SwitchIv.setSelected(!activity.t0SwitchIv.isSelected());

		if (activity != null && !activity.isFinishing()) {
			ToastTools.centerToast(activity, "保存设置失败，请重试");
		}
	}

	@Override
	public void networkError() {
		activity.hideProcessDialog();
		// A switch that is not visible means the value was never loaded, so the refresh icon is
		// offered instead of undoing a toggle.
		if (activity.t0SwitchIv.getVisibility() != View.VISIBLE) {
			// 显示
			activity.showSwitchRefreshIv();
		} else {
			// 还原原来的设置
			activity.t0SwitchIv
					.setSelected(!activity.t0SwitchIv.isSelected());
		}

		if (activity != null && !activity.isFinishing()) {
			ToastTools.centerToast(activity, "网络连接失败，请重试");
		}
	}

}
