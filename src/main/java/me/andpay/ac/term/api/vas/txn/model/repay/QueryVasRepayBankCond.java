package me.andpay.ac.term.api.vas.txn.model.repay;

import java.io.Serializable;

public class QueryVasRepayBankCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuerId;

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}
}
