package me.andpay.apos.opm.form;

import java.io.Serializable;

/**
 * Order list query: status ("0" unpaid, "1" paid), sort order and the id bounds of a page.
 */
public class QueryOrderCondForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private String orders;

	private Integer minId;

	private Integer maxId;

	private String minTxnId;

	private String maxTxnId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public Integer getMinId() {
		return minId;
	}

	public void setMinId(Integer minId) {
		this.minId = minId;
	}

	public Integer getMaxId() {
		return maxId;
	}

	public void setMaxId(Integer maxId) {
		this.maxId = maxId;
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
}
