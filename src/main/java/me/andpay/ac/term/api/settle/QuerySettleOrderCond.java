package me.andpay.ac.term.api.settle;

import java.io.Serializable;
import java.util.Date;

public class QuerySettleOrderCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String settleOrderId;

	private Date minSettleTime;

	private Date maxSettleTime;

	private String orders;

	public String getSettleOrderId() {
		return settleOrderId;
	}

	public void setSettleOrderId(String settleOrderId) {
		this.settleOrderId = settleOrderId;
	}

	public Date getMinSettleTime() {
		return minSettleTime;
	}

	public void setMinSettleTime(Date minSettleTime) {
		this.minSettleTime = minSettleTime;
	}

	public Date getMaxSettleTime() {
		return maxSettleTime;
	}

	public void setMaxSettleTime(Date maxSettleTime) {
		this.maxSettleTime = maxSettleTime;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
}
