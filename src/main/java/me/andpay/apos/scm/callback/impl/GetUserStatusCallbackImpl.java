/*
 * Feeds a user status refresh back to WaitEvidenceActivity, which receives the returned
 * PartyApplyInfo on success or the error text on failure; it drives a screen from the seb package.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.apos.scm.callback.RefreshUserStatusCallback;
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class GetUserStatusCallbackImpl implements RefreshUserStatusCallback {
	private WaitEvidenceActivity waitEvidenceActivity;

	public GetUserStatusCallbackImpl(WaitEvidenceActivity waitEvidenceActivity) {
		this.waitEvidenceActivity = waitEvidenceActivity;
	}

	@Override
	public void refreshUserStatusSuccess(PartyApplyInfo partyApplyInfo) {
		waitEvidenceActivity.onRefreshUserStatus(partyApplyInfo);
	}

	@Override
	public void refreshUserStatusFailed(String errorMsg) {
		waitEvidenceActivity.onRefreshUserStatusFailed(errorMsg);
	}
}
