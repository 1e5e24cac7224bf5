/*
 * Turns the outcome of a T0 settlement request into state on the flow's TxnContext, for use from
 * either SignActivity or T0SelectActivity. The result paths close the activity's progress dialog,
 * record a success flag and, on failure, a message, then advance the flow with "success", so the
 * transaction goes on whether or not T0 settlement worked. A network error instead asks the
 * activity to show its retry dialog and does not advance the flow.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.T0SelectActivity;
import me.andpay.apos.tam.callback.RealTimeSettlementCallback;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class PreT0SettlementCallbackImpl implements RealTimeSettlementCallback{

	private TiActivity activity;
	
	public PreT0SettlementCallbackImpl(TiActivity activity) {
		this.activity = activity;
	}
	
	
	
	@Override
	public void realTimeSettlementError(String msg, boolean isSucess) {
		// Acts only when the flag is true; otherwise the error is ignored and the flow is not
		// advanced.
		if(isSucess) {
			if(this.activity instanceof SignActivity) {
				((SignActivity)activity).closeProcessDialog();
			} else if(this.activity instanceof T0SelectActivity) {
				((T0SelectActivity)activity).hideProcessDialog();
			}
			setT0Context(false, "T0申请失败");
			TiFlowControlImpl.instanceControl().nextSetup(this.activity, "success");
		}
	}

	@Override
	public void realTimeSettlementSucc(boolean isSucess) {
		
	}

	@Override
	public void netWorkerror(boolean isSucess) {
		if(isSucess) {
			if(activity instanceof SignActivity) {
				((SignActivity)activity).showT0RetryDialog();
			} else if(this.activity instanceof T0SelectActivity) {
				((T0SelectActivity)activity).showRetryT0Dialog();
			}
		}
	}



	@Override
	public void realTimeSettlementSucc(T0StlResponse response,boolean isSucess) {
		
		if(this.activity instanceof SignActivity) {
			((SignActivity)activity).closeProcessDialog();
		} else if(this.activity instanceof T0SelectActivity) {
			((T0SelectActivity)activity).hideProcessDialog();
		}
		
		// A TXN.000 response with a false flag leaves the context untouched. For other codes a
		// non-empty response message takes precedence: TPZ.006 with message X records X, TPZ.006
		// without a message records the quota text, and any other code without a message records a
		// generic failure.
		if("TXN.000".equals(response.getRespCode())) {

			if(isSucess) {
				setT0Info2Context(response);
				setT0Context(true, null);
			}
		} else { 
			if(StringUtil.isNotEmpty(response.getRespMsg())) {
				setT0Context(false, response.getRespMsg());
			} else if("TPZ.006".equals(response.getRespCode()) ||
					"TPZ.007".equals(response.getRespCode())) {
				setT0Context(false, "额度不足，请联系您的代理商!");
			} else {
				setT0Context(false, "T0申请失败。");
			}
		}
		TiFlowControlImpl.instanceControl().nextSetup(this.activity, "success");
	}
	
	/**
	 * Copies the fees and the estimated settle-time texts onto the transaction response's extended
	 * attributes, and does nothing if the context, action response or transaction response is
	 * missing.
	 */
	private void setT0Info2Context(T0StlResponse response) {
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		if(txnContext == null || txnContext.getTxnActionResponse() == null ||
				txnContext.getTxnActionResponse().getTxnResponse() == null)
			return;
		
		TxnResponse txnResponse = txnContext.getTxnActionResponse().getTxnResponse();
		// Fees are stored as absolute values, so a negative sum is recorded without its sign; both
		// sums must be non-null here.
		txnResponse.addExtAttr("t0StlSrvFee", String.valueOf(response.getSumSrvFee().abs()));
		txnResponse.addExtAttr("txnFee", String.valueOf(response.getSumTxnFee().abs()));
		
		if(response.getExtAttrs() != null) {
			if(response.getExtAttrs().containsKey("estimateSettleTimeMessage")) {
				txnResponse.addExtAttr("estimateSettleTimeMessage",
						MapUtil.get(response.getExtAttrs(), "estimateSettleTimeMessage"));
			}
			if(response.getExtAttrs().containsKey("estimateSettleTimeDesc")) {
				txnResponse.addExtAttr("estimateSettleTimeDesc",
						MapUtil.get(response.getExtAttrs(), "estimateSettleTimeDesc"));
			}
		}
	}
	
	private void setT0Context(boolean isOk, String errorMsg) {
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		if(txnContext == null)
			return ;
		
		
		txnContext.setT0SuccessFlag(isOk);
		// On success any earlier failure message is left as it was.
		if(!isOk) {
			txnContext.setT0FailedMsg(errorMsg);
		}
	}

}
