package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;

public class TrialTxnStlRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String txnMode;

	private String settleType;

	private BigDecimal txnAmt;

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnMode() {
		return txnMode;
	}

	public void setTxnMode(String txnMode) {
		this.txnMode = txnMode;
	}

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public BigDecimal getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(BigDecimal txnAmt) {
		this.txnAmt = txnAmt;
	}
}
