/*
 * Handles a successful withdrawal application. If the activity is still active, it closes the
 * progress dialog, shows a centered success toast and finishes the activity to return to the
 * previous screen. The response content is not read, and errors are left to the base
 * AfterProcessWithErrorHandler.
 */
package me.andpay.apos.wallet.callback;

import android.app.Activity;

import me.andpay.ac.term.api.cas.CawsApplyResponse;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class WalletWithdrawCallbackImpl extends AfterProcessWithErrorHandler implements WalletWithdrawCallback{

	public WalletWithdrawCallbackImpl(Activity activity) {
		super(activity);
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		
	}

	@Override
	public void withdrawSuccess(CawsApplyResponse apply) {
		// An inactive activity gets no dialog close, toast or finish.
		if(!ActivityUtil.isActive(activity)){
			return;
		}
		ProcessDialogUtil.closeDialog();
		ToastTools.centerToast(activity, "恭喜你，提现成功");
		
		//返回上一页
		activity.finish();
	}

}
