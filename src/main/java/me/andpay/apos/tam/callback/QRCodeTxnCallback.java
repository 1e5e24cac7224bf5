package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.base.BizParaSet;

/**
 * Delivers the scan-code parameter set, or a failure message.
 */
public interface QRCodeTxnCallback {
	void getScanCodeParaSetSuccess(BizParaSet bizParaSet);
    void getScanCodeParaSetFail(String errorMsg);
}
