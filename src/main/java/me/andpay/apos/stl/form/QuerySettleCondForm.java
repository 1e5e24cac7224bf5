package me.andpay.apos.stl.form;

import java.util.Date;

/**
 * 结算单查询条件；settleTime 的上下界用于翻页，都不含边界本身
 */
public class QuerySettleCondForm {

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
