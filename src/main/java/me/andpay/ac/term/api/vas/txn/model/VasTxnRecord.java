package me.andpay.ac.term.api.vas.txn.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class VasTxnRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnFlag;

	private Map<String, String> vasRequestContent;

	private BigDecimal amt;

	private Date txnTime;

	private String txnId;

	private String shortCardNo;

	private String issuerName;

	public String getTxnFlag() {
		return txnFlag;
	}

	public void setTxnFlag(String txnFlag) {
		this.txnFlag = txnFlag;
	}

	public Map<String, String> getVasRequestContent() {
		return vasRequestContent;
	}

	public void setVasRequestContent(Map<String, String> vasRequestContent) {
		this.vasRequestContent = vasRequestContent;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public Date getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(Date txnTime) {
		this.txnTime = txnTime;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
}
