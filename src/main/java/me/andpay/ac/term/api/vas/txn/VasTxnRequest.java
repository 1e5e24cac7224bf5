package me.andpay.ac.term.api.vas.txn;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class VasTxnRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> txnRequestContentObj;

	private String termTraceNo;

	private Date termTxnTime;

	private String vasTxnType;

	private String cur;

	private String specCoordType;

	private String serviceEntryMode;

	private PaymentCardInfo paymentCardInfo;

	private String ksn;

	private BigDecimal amt;

	private Double specLatitude;

	private Double specLongitude;

	private String location;

	public Map<String, String> getTxnRequestContentObj() {
		return txnRequestContentObj;
	}

	public void setTxnRequestContentObj(Map<String, String> txnRequestContentObj) {
		this.txnRequestContentObj = txnRequestContentObj;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getVasTxnType() {
		return vasTxnType;
	}

	public void setVasTxnType(String vasTxnType) {
		this.vasTxnType = vasTxnType;
	}

	public String getCur() {
		return cur;
	}

	public void setCur(String cur) {
		this.cur = cur;
	}

	public String getSpecCoordType() {
		return specCoordType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public String getServiceEntryMode() {
		return serviceEntryMode;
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

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public Double getSpecLatitude() {
		return specLatitude;
	}

	public void setSpecLatitude(Double specLatitude) {
		this.specLatitude = specLatitude;
	}

	public Double getSpecLongitude() {
		return specLongitude;
	}

	public void setSpecLongitude(Double specLongitude) {
		this.specLongitude = specLongitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
