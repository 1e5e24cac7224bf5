package me.andpay.orderpay;

import java.io.Serializable;

/**
 * A merchant order handed to the app to be paid.
 */
public class OrderPayRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private String partyId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
}
