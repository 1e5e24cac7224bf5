package me.andpay.ac.term.api.nglcs.service.bankacct;

import java.io.Serializable;

public class QueryBankAccountRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardType;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
