package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;

public class GetAuthAcqMerchantTypesReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String localTimestamp;

	public String getLocalTimestamp() {
		return localTimestamp;
	}

	public void setLocalTimestamp(String localTimestamp) {
		this.localTimestamp = localTimestamp;
	}
}
