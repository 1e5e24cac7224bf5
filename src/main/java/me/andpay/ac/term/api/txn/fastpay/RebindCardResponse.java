package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class RebindCardResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private Long authBindCardId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Long getAuthBindCardId() {
		return authBindCardId;
	}

	public void setAuthBindCardId(Long authBindCardId) {
		this.authBindCardId = authBindCardId;
	}
}
