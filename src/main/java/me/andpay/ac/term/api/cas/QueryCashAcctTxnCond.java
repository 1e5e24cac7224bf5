/*
 * Holds filter criteria for queryCashAcctTxns, one field per property of a transaction entry. It
 * also has range bounds for the transaction id and time. Every field starts null, and the setters
 * store values as given. How unset fields or ranges are read depends on the service.
 */
package me.andpay.ac.term.api.cas;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class QueryCashAcctTxnCond implements Serializable {

	/**
	 * Fixed at 1L for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An exact id sits beside the minAcctTxnId/maxAcctTxnId bounds. Nothing here stops both being
	 * set, or a min greater than the max.
	 */
	private Long acctTxnId;

	private Long minAcctTxnId;

	private Long maxAcctTxnId;

	private String acctNo;

	private String acctHolderId;

	/**
	 * A single type and a set of types can both be set, and neither overrides the other here.
	 */
	private String acctTxnType;

	private Set<String> acctTxnTypes;

	/**
	 * Start and end times form a time window. Neither is checked against the other, so an end
	 * before the start is accepted.
	 */
	private Date startAcctTxnTime;

	private Date endAcctTxnTime;

	/**
	 * An exact-amount criterion, compared as BigDecimal by whatever evaluates the query.
	 */
	private BigDecimal amt;

	private String bizSysId;

	private String bizVoucherType;

	private String bizVoucherNo;

	public Long getAcctTxnId() {
		return acctTxnId;
	}

	public void setAcctTxnId(Long acctTxnId) {
		this.acctTxnId = acctTxnId;
	}

	/**
	 * The accessors for the max bound come before those for the min bound. The order has no effect
	 * on behaviour.
	 */
	public Long getMaxAcctTxnId() {
		return maxAcctTxnId;
	}

	public void setMaxAcctTxnId(Long maxAcctTxnId) {
		this.maxAcctTxnId = maxAcctTxnId;
	}

	public Long getMinAcctTxnId() {
		return minAcctTxnId;
	}

	public void setMinAcctTxnId(Long minAcctTxnId) {
		this.minAcctTxnId = minAcctTxnId;
	}

	public String getAcctNo() {
		return acctNo;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	public String getAcctHolderId() {
		return acctHolderId;
	}

	public void setAcctHolderId(String acctHolderId) {
		this.acctHolderId = acctHolderId;
	}

	public String getAcctTxnType() {
		return acctTxnType;
	}

	public void setAcctTxnType(String acctTxnType) {
		this.acctTxnType = acctTxnType;
	}

	/**
	 * Returns the stored set itself, so caller edits change this condition.
	 */
	public Set<String> getAcctTxnTypes() {
		return acctTxnTypes;
	}

	/**
	 * Keeps the caller's set without copying it. Null is accepted and is also the starting value.
	 */
	public void setAcctTxnTypes(Set<String> acctTxnTypes) {
		this.acctTxnTypes = acctTxnTypes;
	}

	public Date getStartAcctTxnTime() {
		return startAcctTxnTime;
	}

	public void setStartAcctTxnTime(Date startAcctTxnTime) {
		this.startAcctTxnTime = startAcctTxnTime;
	}

	public Date getEndAcctTxnTime() {
		return endAcctTxnTime;
	}

	public void setEndAcctTxnTime(Date endAcctTxnTime) {
		this.endAcctTxnTime = endAcctTxnTime;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getBizSysId() {
		return bizSysId;
	}

	public void setBizSysId(String bizSysId) {
		this.bizSysId = bizSysId;
	}

	public String getBizVoucherType() {
		return bizVoucherType;
	}

	public void setBizVoucherType(String bizVoucherType) {
		this.bizVoucherType = bizVoucherType;
	}

	public String getBizVoucherNo() {
		return bizVoucherNo;
	}

	public void setBizVoucherNo(String bizVoucherNo) {
		this.bizVoucherNo = bizVoucherNo;
	}
}
