package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;

public class CheckCouponRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal txnAmt;

	private String txnComboType;

	private String txnMode;

	private String couponCode;

	public BigDecimal getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(BigDecimal txnAmt) {
		this.txnAmt = txnAmt;
	}

	public String getTxnComboType() {
		return txnComboType;
	}

	public void setTxnComboType(String txnComboType) {
		this.txnComboType = txnComboType;
	}

	public String getTxnMode() {
		return txnMode;
	}

	public void setTxnMode(String txnMode) {
		this.txnMode = txnMode;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}
