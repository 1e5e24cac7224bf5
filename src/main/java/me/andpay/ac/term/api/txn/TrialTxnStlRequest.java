package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;

public class TrialTxnStlRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String txnMode;

	private String settleType;

	private BigDecimal txnAmt;

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public void setTxnMode(String txnMode) {
		this.txnMode = txnMode;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public BigDecimal getTxnAmt() {
		return txnAmt;
	}
}
