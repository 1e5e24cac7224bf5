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

	public String getCardIssuerName() {
		return cardIssuerName;
	}

	public String getCardType() {
		return cardType;
	}
}
