/*
 * Forwards a successful user-status refresh to the main fragment's onRefreshUserStatus. Failures
 * are ignored.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.apos.scm.callback.RefreshUserStatusCallback;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class RefreshUserStatusCallbackImpl implements RefreshUserStatusCallback{
	
	private MyScmMainFragment myScmMainFragment;
	
	public RefreshUserStatusCallbackImpl(MyScmMainFragment myScmMainFragment){
		this.myScmMainFragment = myScmMainFragment;
	}

	@Override
	public void refreshUserStatusSuccess(PartyApplyInfo partyApplyInfo) {
		// There is no null or attachment check, so the fragment must be non-null when the refresh
		// returns.
		myScmMainFragment.onRefreshUserStatus(partyApplyInfo);
	}

	@Override
	public void refreshUserStatusFailed(String errorMsg) {

	}

}
