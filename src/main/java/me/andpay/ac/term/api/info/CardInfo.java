package me.andpay.ac.term.api.info;

import java.io.Serializable;

public class CardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardIssuerId;

	private String cardIssuerName;

	private String cardType;

	public String getCardIssuerId() {
		return cardIssuerId;
	}

	public void setCardIssuerId(String cardIssuerId) {
		this.cardIssuerId = cardIssuerId;
	}

	public String getCardIssuerName() {
		return cardIssuerName;
	}

	public void setCardIssuerName(String cardIssuerName) {
		this.cardIssuerName = cardIssuerName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
