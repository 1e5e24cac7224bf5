package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ScanCodeTrialReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date requestDate;

	private String settleType;

	private BigDecimal txnAmt;

	private String payType;

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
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

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
