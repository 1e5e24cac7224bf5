/*
 * VAS transaction request that adds a flat string-to-string map of request content to the fields
 * inherited from VasTxnRequest.
 */
package me.andpay.ac.term.api.vas.txn;

import java.util.Map;

public class CommonVasTxnRequest extends VasTxnRequest {

	private static final long serialVersionUID = 1L;

	private Map<String, String> vasRequestContentObj;

	public Map<String, String> getVasRequestContentObj() {
		return vasRequestContentObj;
	}

	public void setVasRequestContentObj(Map<String, String> vasRequestContentObj) {
		this.vasRequestContentObj = vasRequestContentObj;
	}

}
