package me.andpay.ac.term.api.cw;

import java.io.Serializable;
import java.util.Set;

public class QueryCouponInfoCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<String> statuses;

	private String orders;

	public Set<String> getStatuses() {
		return statuses;
	}

	public void setStatuses(Set<String> statuses) {
		this.statuses = statuses;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
}
