package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class QueryCnapsBankCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private String issuerId;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}
}
