/*
 * VAS transaction response that adds the id of an original transaction; syncNotifyScriptResult
 * returns it.
 */
package me.andpay.ac.term.api.vas.txn.ic;

import me.andpay.ac.term.api.vas.txn.VasTxnResponse;

public class VasICScriptResultResponse extends VasTxnResponse {

	private static final long serialVersionUID = 1L;

	private String origTxnId;

	public String getOrigTxnId() {
		return origTxnId;
	}

	public void setOrigTxnId(String origTxnId) {
		this.origTxnId = origTxnId;
	}
	
}
