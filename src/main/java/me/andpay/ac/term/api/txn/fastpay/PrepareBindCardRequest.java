package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class PrepareBindCardRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> cardPhotos;

	private String cardholderMobileNo;

	private String cvv2;

	private BigDecimal orderAmt;

	private String cardholderName;

	private String cardNo;

	private String expirationDate;

	public Map<String, String> getCardPhotos() {
		return cardPhotos;
	}

	public void setCardPhotos(Map<String, String> cardPhotos) {
		this.cardPhotos = cardPhotos;
	}

	public String getCardholderMobileNo() {
		return cardholderMobileNo;
	}

	public void setCardholderMobileNo(String cardholderMobileNo) {
		this.cardholderMobileNo = cardholderMobileNo;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public BigDecimal getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(BigDecimal orderAmt) {
		this.orderAmt = orderAmt;
	}

	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
}
