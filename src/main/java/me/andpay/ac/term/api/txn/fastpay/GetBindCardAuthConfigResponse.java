package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetBindCardAuthConfigResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardName;

	private String issuerName;

	private String cardType;

	private String cardAssoc;

	private String issuerId;

	private boolean checkCvv2;

	private boolean checkExpirationDate;

	private boolean checkCardholderMobileNo;

	private boolean checkCardholderName;

	private boolean checkCardNo;

	private String fastPayMode;

	private BigDecimal maxTxnAmount;

	private String clientSdkCode;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardAssoc() {
		return cardAssoc;
	}

	public void setCardAssoc(String cardAssoc) {
		this.cardAssoc = cardAssoc;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public boolean isCheckCvv2() {
		return checkCvv2;
	}

	public void setCheckCvv2(boolean checkCvv2) {
		this.checkCvv2 = checkCvv2;
	}

	public boolean isCheckExpirationDate() {
		return checkExpirationDate;
	}

	public void setCheckExpirationDate(boolean checkExpirationDate) {
		this.checkExpirationDate = checkExpirationDate;
	}

	public boolean isCheckCardholderMobileNo() {
		return checkCardholderMobileNo;
	}

	public void setCheckCardholderMobileNo(boolean checkCardholderMobileNo) {
		this.checkCardholderMobileNo = checkCardholderMobileNo;
	}

	public boolean isCheckCardholderName() {
		return checkCardholderName;
	}

	public void setCheckCardholderName(boolean checkCardholderName) {
		this.checkCardholderName = checkCardholderName;
	}

	public boolean isCheckCardNo() {
		return checkCardNo;
	}

	public void setCheckCardNo(boolean checkCardNo) {
		this.checkCardNo = checkCardNo;
	}

	public String getFastPayMode() {
		return fastPayMode;
	}

	public void setFastPayMode(String fastPayMode) {
		this.fastPayMode = fastPayMode;
	}

	public BigDecimal getMaxTxnAmount() {
		return maxTxnAmount;
	}

	public void setMaxTxnAmount(BigDecimal maxTxnAmount) {
		this.maxTxnAmount = maxTxnAmount;
	}

	public String getClientSdkCode() {
		return clientSdkCode;
	}

	public void setClientSdkCode(String clientSdkCode) {
		this.clientSdkCode = clientSdkCode;
	}
}
