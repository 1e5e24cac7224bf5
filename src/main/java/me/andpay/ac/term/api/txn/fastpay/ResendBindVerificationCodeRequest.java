package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class ResendBindVerificationCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private long authBindCardId;

	private BigDecimal orderAmt;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}

	public BigDecimal getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(BigDecimal orderAmt) {
		this.orderAmt = orderAmt;
	}
}
