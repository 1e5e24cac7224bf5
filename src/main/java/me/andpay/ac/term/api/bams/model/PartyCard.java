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

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public String getCardNoDisplayValue() {
		return cardNoDisplayValue;
	}

	public void setCardNoDisplayValue(String cardNoDisplayValue) {
		this.cardNoDisplayValue = cardNoDisplayValue;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public Map getExtAttrMap() {
		return extAttrMap;
	}

	public void setExtAttrMap(Map extAttrMap) {
		this.extAttrMap = extAttrMap;
	}
}
