package me.andpay.ac.term.api.vas.txn;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class VasTxnRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> txnRequestContentObj;

	private String termTraceNo;

	private Date termTxnTime;

	private String vasTxnType;

	private String cur;

	private String specCoordType;

	private String serviceEntryMode;

	private PaymentCardInfo paymentCardInfo;

	public Map<String,String> getTxnRequestContentObj() {
		return txnRequestContentObj;
	}

	public void setTxnRequestContentObj(Map<String,String> txnRequestContentObj) {
		this.txnRequestContentObj = txnRequestContentObj;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public void setVasTxnType(String vasTxnType) {
		this.vasTxnType = vasTxnType;
	}

	public void setCur(String cur) {
		this.cur = cur;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public void setServiceEntryMode(String serviceEntryMode) {
		this.serviceEntryMode = serviceEntryMode;
	}

	public PaymentCardInfo getPaymentCardInfo() {
		return paymentCardInfo;
	}

	public void setPaymentCardInfo(PaymentCardInfo paymentCardInfo) {
		this.paymentCardInfo = paymentCardInfo;
	}
}
