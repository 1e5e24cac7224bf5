package me.andpay.ac.term.api.tpz;

import java.io.Serializable;
import java.math.BigDecimal;

public class D0StlInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal txnAmt;

	public BigDecimal getTxnAmt() {
		return txnAmt;
	}

	public void setTxnAmt(BigDecimal txnAmt) {
		this.txnAmt = txnAmt;
	}
}
