/*
 * Sends settle-info refresh results to the fragment or activity that created the callback, and
 * each constructor fills only one field. On success the main fragment, if still attached, updates
 * its percent money display, and a detail or withdraw activity gets the settle info. On failure
 * only the activities react.
 */
package me.andpay.apos.scm.callback.impl;

import android.app.Activity;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.scm.callback.RefreshUserSettleInfoCallback;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.wallet.activity.WalletWithDrawActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class RefreshUserSettleInfoCallbackImpl implements
		RefreshUserSettleInfoCallback {

	private MyScmMainFragment myScmMainFragment;
	
	private Activity activity;

	public RefreshUserSettleInfoCallbackImpl(MyScmMainFragment myScmMainFragment){
		this.myScmMainFragment = myScmMainFragment;
	}
	
	public RefreshUserSettleInfoCallbackImpl(Activity activity){
		this.activity = activity;
	}

	@Override
	public void refreshSettleInfoSuccess(PartySettleInfo partySettleInfo) {
		// A null getActivity() means the fragment is detached, so its views are left alone.
		if(myScmMainFragment != null&&myScmMainFragment.getActivity()!=null){
			myScmMainFragment.updatePercentMoney(partySettleInfo);
		}
		if (activity != null) {
			if (activity instanceof ScmUserDetailActivity) {
				((ScmUserDetailActivity) activity).onRefreshSettleInfoSuccess(partySettleInfo);
			} else if (activity instanceof WalletWithDrawActivity) {
				// Only the withdraw screen has its progress dialog closed here, before its handler
				// runs. The detail activity is called without it.
				ProcessDialogUtil.closeDialog();
				((WalletWithDrawActivity) activity).refreshSettleInfoSuccess(partySettleInfo);
			}
		}
	}

	@Override
	public void refreshSettleInfoFailed(String errorMsg) {
		if (activity != null) {
			if (activity instanceof ScmUserDetailActivity) {
				((ScmUserDetailActivity) activity).refreshSettleInfoFailed();
			} else if (activity instanceof WalletWithDrawActivity) {
				ProcessDialogUtil.closeDialog();
				ToastTools.centerToast(activity, "获取提现账户失败");
			}
		}
	}

}
