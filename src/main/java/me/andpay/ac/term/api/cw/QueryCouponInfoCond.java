package me.andpay.ac.term.api.cw;

import java.io.Serializable;
import java.util.Set;

public class QueryCouponInfoCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<String> statuses;

	private String orders;

	public void setStatuses(Set<String> statuses) {
		this.statuses = statuses;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
}
