package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;

public class GetOrderPayResultReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
