/*
 * Relays the three outcomes of generating a scan-code order (success with its response, failure
 * with an error code, network error) to the QRCodeTxnFailActivity given at construction. Each
 * method passes its argument unchanged to the activity method of the same name.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.apos.tam.activity.QRCodeTxnFailActivity;
import me.andpay.apos.tam.callback.GenTxnQRCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class GenTxnQRCodeActivityCallbackImpl implements GenTxnQRCodeCallback {
	private QRCodeTxnFailActivity qrCodeTxnFailActivity;

	public GenTxnQRCodeActivityCallbackImpl(
			QRCodeTxnFailActivity qrCodeTxnFailActivity) {
		this.qrCodeTxnFailActivity = qrCodeTxnFailActivity;
	}

	@Override
	public void genScanCodeOrderSuccess(GenCodeOrderResp genCodeOrderResp) {
		// A null activity makes every callback in this class do nothing.
		if (qrCodeTxnFailActivity != null) {
			qrCodeTxnFailActivity.genScanCodeOrderSuccess(genCodeOrderResp);
		}
	}

	@Override
	public void genScanCodeOrderFail(String errorCode) {
		if (qrCodeTxnFailActivity != null) {
			qrCodeTxnFailActivity.genScanCodeOrderFail(errorCode);
		}
	}

	@Override
	public void genScanCodeOrderNetworkError(String netWorkError) {
		if (qrCodeTxnFailActivity != null) {
			qrCodeTxnFailActivity.genScanCodeOrderNetworkError(netWorkError);
		}
	}

}
