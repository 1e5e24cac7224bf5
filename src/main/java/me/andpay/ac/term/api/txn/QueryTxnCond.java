package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class QueryTxnCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orders;

	private BigDecimal salesAmt;

	private String txnId;

	private String keywords;

	private String status;

	private Set<String> txnType;

	private Boolean refundEnableFlag;

	private String maxTxnId;

	private String minTxnId;

	private Date minTxnTime;

	private Date maxTxnTime;

	private String settleOrderId;

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Set<String> getTxnType() {
		return txnType;
	}

	public void setTxnType(Set<String> txnType) {
		this.txnType = txnType;
	}

	public Boolean getRefundEnableFlag() {
		return refundEnableFlag;
	}

	public void setRefundEnableFlag(Boolean refundEnableFlag) {
		this.refundEnableFlag = refundEnableFlag;
	}

	public String getMaxTxnId() {
		return maxTxnId;
	}

	public void setMaxTxnId(String maxTxnId) {
		this.maxTxnId = maxTxnId;
	}

	public String getMinTxnId() {
		return minTxnId;
	}

	public void setMinTxnId(String minTxnId) {
		this.minTxnId = minTxnId;
	}

	public Date getMinTxnTime() {
		return minTxnTime;
	}

	public void setMinTxnTime(Date minTxnTime) {
		this.minTxnTime = minTxnTime;
	}

	public Date getMaxTxnTime() {
		return maxTxnTime;
	}

	public void setMaxTxnTime(Date maxTxnTime) {
		this.maxTxnTime = maxTxnTime;
	}

	public String getSettleOrderId() {
		return settleOrderId;
	}

	public void setSettleOrderId(String settleOrderId) {
		this.settleOrderId = settleOrderId;
	}
}
