/*
 * Reports the outcome of a real-time settlement request made from PostVoucherActivity. Each
 * outcome first cancels the activity's T0 submit dialog if it is showing. Only when the flag is
 * true does it then show a success or failure prompt from string resources, or, on a network
 * error, a retry dialog.
 */
package me.andpay.apos.tam.callback.impl;

import android.view.View;

import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.callback.RealTimeSettlementCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 实时提现的回调 
 *
 */

@CallBackHandler
public class RealTimeFeeSettlementCallbackImpl implements RealTimeSettlementCallback {

	private final PostVoucherActivity activity;
	
	public RealTimeFeeSettlementCallbackImpl(PostVoucherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void realTimeSettlementSucc(boolean isSucess) {
		// The submit dialog is closed even when the flag is false; only the prompt depends on the
		// flag.
		clear();
		if(isSucess){
			new PromptDialog(activity, activity.getResources().getString(R.string.tam_t0_settlement_sucess), activity.getResources().getString(R.string.tam_t0_settlement_sucess_msg)).show();;
		}
	}

	@Override
	public void realTimeSettlementError(String msg, boolean isSucess) {
		clear();
		if(isSucess){
			new PromptDialog(activity, activity.getResources().getString(R.string.tam_t0_settlement_failed), activity.getResources().getString(R.string.tam_t0_settlement_failed_msg)).show();;
		}
	}
	
	private void clear(){
		if(activity.t0SubmitDialog != null && activity.t0SubmitDialog.isShowing()){
			activity.t0SubmitDialog.cancel();
		}
	}

	@Override
	public void netWorkerror(boolean isSucess) {
		clear();
		if(isSucess){
			// Confirming dismisses the dialog and reopens the activity's real-time-to-account
			// dialog so the user can submit again; cancelling only dismisses it.
			final OperationDialog dialog = new OperationDialog(activity,"网络异常","是否确认重新发送请求", true);
			dialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.showRealTimeToAccountDialog();
				}
			});
			dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				} 
			});
			 dialog.show();
		}
	}

	@Override
	public void realTimeSettlementSucc(T0StlResponse response,boolean isSucess) {
		
	}

}
