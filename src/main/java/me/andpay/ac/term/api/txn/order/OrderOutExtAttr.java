package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;

public class OrderOutExtAttr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderOutExtParam;

	public String getOrderOutExtParam() {
		return orderOutExtParam;
	}

	public void setOrderOutExtParam(String orderOutExtParam) {
		this.orderOutExtParam = orderOutExtParam;
	}
}
