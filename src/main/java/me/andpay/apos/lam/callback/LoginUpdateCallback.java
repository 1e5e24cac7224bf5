/*
 * Runs the login-time update check, letting the default update handling go on only in some cases.
 * It goes on only when the check succeeded and UpdateAppUtil.notUpdateAppToday returns false for
 * this activity. In every other case, errors included, the update manager is told to cancel.
 */
package me.andpay.apos.lam.callback;

import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateAppUtil;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.timobileframework.bugsense.ThrowableInfo;

public class LoginUpdateCallback extends DefaultUpdateCallback {

	public LoginUpdateCallback(AposBaseActivity activity, UpdateManager mUpdateUIManager) {
		super(activity, mUpdateUIManager, UpdateType.LOGIN_UPDATE);
	}

	@Override
	public void processThrowable(ThrowableInfo info) {
		// An error during the check goes through the same path as a failed check, which cancels
		// the update.
		this.checkUpdateCompleted(false);
	}

	@Override
	public void checkUpdateCompleted(Boolean isSuccess) {
		// Example: a successful check while notUpdateAppToday is true still goes to cancelUpdate.
		if (isSuccess && !UpdateAppUtil.notUpdateAppToday(activity)) {
			super.checkUpdateCompleted(isSuccess);
		} else {
			mUpdateUIManager.cancelUpdate();
		}
	}

}
