package me.andpay.ac.term.api.txn;

import java.util.Date;

public class PurchaseRequest extends TxnRequest {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String termTraceNo;

	private String specCoordType;

	private String salesCur;

	private String productCode;

	private Date termTxnTime;

	private String serviceEntryMode;

	public String getTxnType() {
		return txnType;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public void setSalesCur(String salesCur) {
		this.salesCur = salesCur;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public void setServiceEntryMode(String serviceEntryMode) {
		this.serviceEntryMode = serviceEntryMode;
	}
}
