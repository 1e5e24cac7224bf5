package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class BoundCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuerName;

	private String cardNoDisplayValue;

	private String issuerId;

	private Long authBindCardId;

	private String status;

	private BigDecimal maxTxnAmount;

	private String fastPayMode;

	private String cardholderMobileNoDisplayValue;

	private String clientSdkCode;

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getCardNoDisplayValue() {
		return cardNoDisplayValue;
	}

	public void setCardNoDisplayValue(String cardNoDisplayValue) {
		this.cardNoDisplayValue = cardNoDisplayValue;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public Long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(Long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getMaxTxnAmount() {
		return maxTxnAmount;
	}

	public void setMaxTxnAmount(BigDecimal maxTxnAmount) {
		this.maxTxnAmount = maxTxnAmount;
	}

	public String getFastPayMode() {
		return fastPayMode;
	}

	public void setFastPayMode(String fastPayMode) {
		this.fastPayMode = fastPayMode;
	}

	public String getCardholderMobileNoDisplayValue() {
		return cardholderMobileNoDisplayValue;
	}

	public void setCardholderMobileNoDisplayValue(String cardholderMobileNoDisplayValue) {
		this.cardholderMobileNoDisplayValue = cardholderMobileNoDisplayValue;
	}

	public String getClientSdkCode() {
		return clientSdkCode;
	}

	public void setClientSdkCode(String clientSdkCode) {
		this.clientSdkCode = clientSdkCode;
	}
}
