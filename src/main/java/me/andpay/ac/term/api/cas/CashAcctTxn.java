/*
 * Describes a single cash-account transaction entry, as returned by queryCashAcctTxns. It is
 * Serializable so it can be sent between processes. All fields start null, and the setters store
 * values without checks.
 */
package me.andpay.ac.term.api.cas;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashAcctTxn implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances stay readable while this value stays the same. Changing
	 * it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so a transaction without an id reads as null rather than 0.
	 */
	private Long acctTxnId;

	private String acctTxnType;

	private Date acctTxnTime;

	private String amtType;

	/**
	 * BigDecimal keeps exact decimal amounts. Because amtType is a separate field, amt alone does
	 * not tell how the amount is to be read.
	 */
	private BigDecimal amt;

	/**
	 * bizSysId, bizVoucherType and bizVoucherNo appear together in QueryCashAcctTxnCond too, so an
	 * entry can be found by the same three values.
	 */
	private String bizSysId;

	private String bizVoucherType;

	private String bizVoucherNo;

	private String txnDesc;

	public Long getAcctTxnId() {
		return acctTxnId;
	}

	public void setAcctTxnId(Long acctTxnId) {
		this.acctTxnId = acctTxnId;
	}

	public String getAcctTxnType() {
		return acctTxnType;
	}

	public void setAcctTxnType(String acctTxnType) {
		this.acctTxnType = acctTxnType;
	}

	public Date getAcctTxnTime() {
		return acctTxnTime;
	}

	public void setAcctTxnTime(Date acctTxnTime) {
		this.acctTxnTime = acctTxnTime;
	}

	public String getAmtType() {
		return amtType;
	}

	public void setAmtType(String amtType) {
		this.amtType = amtType;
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

	public String getTxnDesc() {
		return txnDesc;
	}

	public void setTxnDesc(String txnDesc) {
		this.txnDesc = txnDesc;
	}
}
