package me.andpay.ac.term.api.bams.model;

import java.io.Serializable;
import java.util.Map;

public class PartyCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shortCardNo;

	private String cardNo;

	private String issuerName;

	private String cardholderName;

	private String cardNoDisplayValue;

	private String cardType;

	private String issuerId;

	private Long cardId;

	private Map extAttrMap;

	public String getShortCardNo() {
		return shortCardNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public String getCardholderName() {
		return cardholderName;
	}

	public String getCardNoDisplayValue() {
		return cardNoDisplayValue;
	}

	public String getCardType() {
		return cardType;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public Long getCardId() {
		return cardId;
	}

	public Map getExtAttrMap() {
		return extAttrMap;
	}
}
