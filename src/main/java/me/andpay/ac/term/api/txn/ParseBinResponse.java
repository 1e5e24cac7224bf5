package me.andpay.ac.term.api.txn;

import java.io.Serializable;

public class ParseBinResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardIssuerName;

	private String cardNo;

	private String cardAssoc;

	private String cardType;

	private String cardIssuerId;

	private String shortCardNo;

	public String getCardIssuerName() {
		return cardIssuerName;
	}

	public void setCardIssuerName(String cardIssuerName) {
		this.cardIssuerName = cardIssuerName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardAssoc() {
		return cardAssoc;
	}

	public void setCardAssoc(String cardAssoc) {
		this.cardAssoc = cardAssoc;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardIssuerId() {
		return cardIssuerId;
	}

	public void setCardIssuerId(String cardIssuerId) {
		this.cardIssuerId = cardIssuerId;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}
}
