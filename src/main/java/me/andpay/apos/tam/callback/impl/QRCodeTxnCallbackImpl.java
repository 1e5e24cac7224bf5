/*
 * Forwards the outcome of fetching scan-code parameter sets to the ScanCodeFragment given at
 * construction, passing the BizParaSet on success or the message on failure, with no handling of
 * its own.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.apos.tam.callback.QRCodeTxnCallback;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QRCodeTxnCallbackImpl implements QRCodeTxnCallback{
	
	private ScanCodeFragment mScanCodeFragment;
	

	public QRCodeTxnCallbackImpl (ScanCodeFragment scanCodeFragment) {
		this.mScanCodeFragment = scanCodeFragment;
	}
	
	@Override
	public void getScanCodeParaSetSuccess(BizParaSet response) {
		mScanCodeFragment.getScanCodeParaSetSuccess(response);
	}

	@Override
	public void getScanCodeParaSetFail(String msg) {
		mScanCodeFragment.getScanCodeParaSetFail(msg);
	}

}
