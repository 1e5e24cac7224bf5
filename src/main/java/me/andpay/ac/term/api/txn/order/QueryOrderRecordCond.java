package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;

public class QueryOrderRecordCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderStatus;

	private Long minOrderRecordId;

	private Long maxOrderRecordId;

	private String minTxnId;

	private String maxTxnId;

	private String orders;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Long getMinOrderRecordId() {
		return minOrderRecordId;
	}

	public void setMinOrderRecordId(Long minOrderRecordId) {
		this.minOrderRecordId = minOrderRecordId;
	}

	public Long getMaxOrderRecordId() {
		return maxOrderRecordId;
	}

	public void setMaxOrderRecordId(Long maxOrderRecordId) {
		this.maxOrderRecordId = maxOrderRecordId;
	}

	public String getMinTxnId() {
		return minTxnId;
	}

	public void setMinTxnId(String minTxnId) {
		this.minTxnId = minTxnId;
	}

	public String getMaxTxnId() {
		return maxTxnId;
	}

	public void setMaxTxnId(String maxTxnId) {
		this.maxTxnId = maxTxnId;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}
}
