/*
 * Drives the deposit after-pay screen from the deposit result. On success it closes the progress
 * dialog, stores the returned amount as the balance in the flow's SvcDepositeContext and moves the
 * flow on with "success". On failure it shows the error view with the message.
 */
package me.andpay.apos.vas.callback;

import java.math.BigDecimal;

import me.andpay.apos.vas.activity.deposite.SvcDepositeAfterPayActivity;
import me.andpay.apos.vas.flow.model.SvcDepositeContext;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SvcDepositeCallbackImpl implements SvcDepositeCallback {
	private SvcDepositeAfterPayActivity activity=null;
	
	public SvcDepositeCallbackImpl(SvcDepositeAfterPayActivity activity) {
		this.activity=activity;
	}

	@Override
	public void depositeSucc(BigDecimal balance) {
		activity.progressDialog.cancel();
		
		// The balance is stored in the context before nextSetup, so the following step can read
		// it.
		SvcDepositeContext depositeContext = activity.getFlowContextData(SvcDepositeContext.class);
		
		depositeContext.setBalance(balance);
		
		activity.nextSetup("success");
	}

	@Override
	public void depositeFail(String errMsg) {
		activity.showErrorView(errMsg);
	}

}
