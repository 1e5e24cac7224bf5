package me.andpay.ac.term.api.vas.txn.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class VasTxnRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnFlag;

	private Map<String,String> vasRequestContent;

	private BigDecimal amt;

	private Date txnTime;

	private String txnId;

	private String shortCardNo;

	private String issuerName;

	public String getTxnFlag() {
		return txnFlag;
	}

	public Map<String,String> getVasRequestContent() {
		return vasRequestContent;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public Date getTxnTime() {
		return txnTime;
	}

	public String getTxnId() {
		return txnId;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public String getIssuerName() {
		return issuerName;
	}
}
