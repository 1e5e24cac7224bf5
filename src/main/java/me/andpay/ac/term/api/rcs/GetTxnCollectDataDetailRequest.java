package me.andpay.ac.term.api.rcs;

import java.io.Serializable;

public class GetTxnCollectDataDetailRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String systemId;

	private String collectMethod;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getCollectMethod() {
		return collectMethod;
	}

	public void setCollectMethod(String collectMethod) {
		this.collectMethod = collectMethod;
	}
}
