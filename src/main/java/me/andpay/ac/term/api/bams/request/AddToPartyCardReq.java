package me.andpay.ac.term.api.bams.request;

import java.io.Serializable;

public class AddToPartyCardReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String encType;

	private String cardNo;

	public String getEncType() {
		return encType;
	}

	public void setEncType(String encType) {
		this.encType = encType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
