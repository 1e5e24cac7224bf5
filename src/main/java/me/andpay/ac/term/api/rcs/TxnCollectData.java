package me.andpay.ac.term.api.rcs;

import java.io.Serializable;
import java.util.Date;

public class TxnCollectData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String collectMethod;

	private Date crtTime;

	private String systemId;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getCollectMethod() {
		return collectMethod;
	}

	public void setCollectMethod(String collectMethod) {
		this.collectMethod = collectMethod;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Date crtTime) {
		this.crtTime = crtTime;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}
