package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;

public class RefundRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String origTxnId;

	private BigDecimal refundAmt;

	public String getOrigTxnId() {
		return origTxnId;
	}

	public void setOrigTxnId(String origTxnId) {
		this.origTxnId = origTxnId;
	}

	public BigDecimal getRefundAmt() {
		return refundAmt;
	}

	public void setRefundAmt(BigDecimal refundAmt) {
		this.refundAmt = refundAmt;
	}
}
