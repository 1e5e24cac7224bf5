package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class TrialScanCodeStlsReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date requestDate;

	private BigDecimal txnAmt;

	private String payType;

	private Set<String> settleTypes;

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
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

	public Set<String> getSettleTypes() {
		return settleTypes;
	}

	public void setSettleTypes(Set<String> settleTypes) {
		this.settleTypes = settleTypes;
	}
}
