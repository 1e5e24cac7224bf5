package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;

/**
 * Reports a scan-code order's pay result, a failure or a network error; only success carries data.
 */
public interface QueryQRCodeTxnCallback {
	void getOrderPayResultSuccess(GetOrderPayResultResp resp);
    void getOrderPayResultFail();
    void getOrderPayResultNetworkError();
}
