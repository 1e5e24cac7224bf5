package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class RebindCardRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cvv2;

	private BigDecimal orderAmt;

	private long authBindCardId;

	private String expirationDate;

	private String cardholderMobileNo;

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

	public long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getCardholderMobileNo() {
		return cardholderMobileNo;
	}

	public void setCardholderMobileNo(String cardholderMobileNo) {
		this.cardholderMobileNo = cardholderMobileNo;
	}
}
