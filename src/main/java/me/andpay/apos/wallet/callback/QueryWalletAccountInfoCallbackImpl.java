/*
 * Activity-side handler for the wallet-account query. On error it runs the base handling, then
 * disables the withdraw button if the still-active activity is a PocketMoneyWalletMainActivity. On
 * success it closes the progress dialog and hands the info to queryWalletBalanceSuccess of that
 * activity. Any other activity type only has its dialog closed.
 */
package me.andpay.apos.wallet.callback;

import android.app.Activity;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.wallet.activity.PocketMoneyWalletMainActivity;
import me.andpay.apos.wallet.model.WalletAccountInfo;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryWalletAccountInfoCallbackImpl extends AfterProcessWithErrorHandler implements QueryWalletAccountInfoCallback{

	public QueryWalletAccountInfoCallbackImpl(Activity activity) {
		super(activity);
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		
	}

	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		super.processThrowable(throwableInfo);
		// Base handling has already run by this point, even for an inactive activity; only the
		// button change is skipped.
		if(!ActivityUtil.isActive(activity)){
			return;
		}
		if(activity instanceof PocketMoneyWalletMainActivity){
			((PocketMoneyWalletMainActivity)this.activity).walletWithDrawBtn.setEnabled(false);
		}
		
	}

	@Override
	public void queryWalletAccountInfoSuccess(WalletAccountInfo wai) {
		// A finished or inactive activity gets no UI updates, and the dialog is left untouched.
		if(!ActivityUtil.isActive(activity)){
			return;
		}
		
		ProcessDialogUtil.closeDialog();
		
		if(activity instanceof PocketMoneyWalletMainActivity){
			((PocketMoneyWalletMainActivity)activity).queryWalletBalanceSuccess(wai);
		}
	}

}
