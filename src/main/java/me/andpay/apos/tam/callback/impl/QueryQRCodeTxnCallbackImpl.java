/*
 * Relays the three outcomes of a scan-code order pay-result query to the matching methods of
 * QRCodeTxnActivity: success with its response, failure, and network error.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.apos.tam.activity.QRCodeTxnActivity;
import me.andpay.apos.tam.callback.QueryQRCodeTxnCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryQRCodeTxnCallbackImpl implements QueryQRCodeTxnCallback{
	
	private QRCodeTxnActivity qrCodeTxnActivity;
	

	public QueryQRCodeTxnCallbackImpl (QRCodeTxnActivity qrCodeTxnActivity) {
		this.qrCodeTxnActivity = qrCodeTxnActivity;
	}
	
	@Override
	public void getOrderPayResultSuccess(GetOrderPayResultResp response) {
		// Each callback skips the call when no activity was supplied, so passing null to the
		// constructor turns every outcome into a no-op.
		if(qrCodeTxnActivity != null){
			qrCodeTxnActivity.getOrderPayResultSuccess(response);
		}
	}

	@Override
	public void getOrderPayResultFail() {
		if(qrCodeTxnActivity != null){
			qrCodeTxnActivity.getOrderPayResultFail();
		}
	}

	@Override
	public void getOrderPayResultNetworkError() {
		if(qrCodeTxnActivity != null){
			qrCodeTxnActivity.getOrderPayResultNetworkError();
		}
	}

}
