/*
 * Forwards scan-code order generation results to a QRCodeTxnPayFailedHelpActivity and skips them
 * when that activity is null. The class also implements QRCodeTxnCallback, so one object can be
 * handed to code expecting either callback type. Its two parameter-set methods have empty bodies
 * and do nothing with the BizParaSet or error code they receive.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.apos.tam.activity.QRCodeTxnPayFailedHelpActivity;
import me.andpay.apos.tam.callback.GenTxnQRCodeCallback;
import me.andpay.apos.tam.callback.QRCodeTxnCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class GenTxnQRCodeHelpActivityCallbackImpl implements GenTxnQRCodeCallback,QRCodeTxnCallback {
	private QRCodeTxnPayFailedHelpActivity qrCodeTxnPayFailedHelpActivity;

	public GenTxnQRCodeHelpActivityCallbackImpl(
			QRCodeTxnPayFailedHelpActivity qrCodeTxnPayFailedHelpActivity) {
		this.qrCodeTxnPayFailedHelpActivity = qrCodeTxnPayFailedHelpActivity;
	}

	@Override
	public void genScanCodeOrderSuccess(GenCodeOrderResp genCodeOrderResp) {
		// Each forwarding method checks for null first, so building this callback with a null
		// activity is harmless.
		if (qrCodeTxnPayFailedHelpActivity != null) {
			qrCodeTxnPayFailedHelpActivity.genScanCodeOrderSuccess(genCodeOrderResp);
		}
	}

	@Override
	public void genScanCodeOrderFail(String errorCode) {
		if (qrCodeTxnPayFailedHelpActivity != null) {
			qrCodeTxnPayFailedHelpActivity.genScanCodeOrderFail(errorCode);
		}
	}

	@Override
	public void genScanCodeOrderNetworkError(String netWorkError) {
		if (qrCodeTxnPayFailedHelpActivity != null) {
			qrCodeTxnPayFailedHelpActivity.genScanCodeOrderNetworkError(netWorkError);
		}
	}

	@Override
	public void getScanCodeParaSetSuccess(BizParaSet bizParaSet) {

	}

	@Override
	public void getScanCodeParaSetFail(String errorCode) {

	}

}
