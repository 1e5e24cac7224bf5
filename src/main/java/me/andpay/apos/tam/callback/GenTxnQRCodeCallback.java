/*
 * Receives the order created for a scan-code payment, or a failure or network error message.
 */
package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;

public interface GenTxnQRCodeCallback {
	void genScanCodeOrderSuccess(GenCodeOrderResp resp);
    void genScanCodeOrderFail(String errorMsg);
    void genScanCodeOrderNetworkError(String errorMsg);
}
