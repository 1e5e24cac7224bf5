/*
 * Hands back the transaction-plan red-point response, or a failure message.
 */
package me.andpay.apos.lam.callback;

import me.andpay.ac.term.api.tps.model.TxnPlanRedPointResponse;

public interface GetTxnPlanRedTipCallback {
	void getTxnPlanRedTipSuccess(TxnPlanRedPointResponse planRedPointResponse);

	void getTxnPlanRedTipFailed(String msg);
}
