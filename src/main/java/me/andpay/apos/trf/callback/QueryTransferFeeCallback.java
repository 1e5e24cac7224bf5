/*
 * Reports a transfer fee query's outcome: the full response, or a failure message.
 */
package me.andpay.apos.trf.callback;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;

public interface QueryTransferFeeCallback {

	public void queryTransferFeeSuccess(CommonVasTxnResponse response);

	public void queryTransferFeeFaild(String message);

}
