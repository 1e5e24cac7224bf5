/*
 * Handles a transfer fee query for the payee screen. Both outcomes first dismiss the screen's
 * common dialog. On success the response content becomes the activity's transfer flow context; on
 * failure a prompt shows an operation-failed title with the returned message.
 */
package me.andpay.apos.trf.callback.impl;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.apos.trf.callback.QueryTransferFeeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryTransferFeeCallbackImpl implements
		QueryTransferFeeCallback {

	private PayeeInfomationActivity payeeInfoActivity;

	public QueryTransferFeeCallbackImpl(PayeeInfomationActivity activity) {
		this.payeeInfoActivity = activity;
	}

	@Override
	public void queryTransferFeeSuccess(CommonVasTxnResponse response) {
		clear();
		payeeInfoActivity.setTransferFlowContext(response.getVasResponseContentObj());
	}

	@Override
	public void queryTransferFeeFaild(String message) {
		clear();
		PromptDialog dialog = new PromptDialog(payeeInfoActivity,
				"操作失败", message);
		// The failure prompt cannot be dismissed with the back key.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	public void clear(){
		// Skips dismissal while the activity is finishing; commonDialog must already exist, since
		// it is read without a null check.
		if (!payeeInfoActivity.isFinishing() && payeeInfoActivity.commonDialog.isShowing()){
			payeeInfoActivity.commonDialog.cancel();
		}	
	}
}
