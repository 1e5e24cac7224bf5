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

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public void setTxnAmt(BigDecimal txnAmt) {
		this.txnAmt = txnAmt;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
