/*
 * VAS transaction request that adds the id of an original transaction; it is the argument to
 * syncNotifyScriptResult.
 */
package me.andpay.ac.term.api.vas.txn.ic;

import me.andpay.ac.term.api.vas.txn.VasTxnRequest;

public class VasICScriptResultRequest extends VasTxnRequest {

	private static final long serialVersionUID = 1L;

	private String origTxnId;

	public String getOrigTxnId() {
		return origTxnId;
	}

	public void setOrigTxnId(String origTxnId) {
		this.origTxnId = origTxnId;
	}

}
