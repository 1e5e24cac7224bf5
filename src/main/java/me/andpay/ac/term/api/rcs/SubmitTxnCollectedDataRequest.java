package me.andpay.ac.term.api.rcs;

import java.io.Serializable;
import java.util.Map;

public class SubmitTxnCollectedDataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> refData;

	private String txnId;

	private String collectMethod;

	private String systemId;

	public Map<String, String> getRefData() {
		return refData;
	}

	public void setRefData(Map<String, String> refData) {
		this.refData = refData;
	}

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

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}
