package me.andpay.ac.term.api.gateway;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;

public class GatewayOrderQueryRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashSet<String> orderStatuses;

	private String maxIdOrder;

	private String minIdOrder;

	private Date startTime;

	public HashSet<String> getOrderStatuses() {
		return orderStatuses;
	}

	public void setOrderStatuses(HashSet<String> orderStatuses) {
		this.orderStatuses = orderStatuses;
	}

	public String getMaxIdOrder() {
		return maxIdOrder;
	}

	public void setMaxIdOrder(String maxIdOrder) {
		this.maxIdOrder = maxIdOrder;
	}

	public String getMinIdOrder() {
		return minIdOrder;
	}

	public void setMinIdOrder(String minIdOrder) {
		this.minIdOrder = minIdOrder;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
