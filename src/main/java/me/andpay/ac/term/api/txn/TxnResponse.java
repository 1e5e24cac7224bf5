package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TxnResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> extAttrs;

	private String txnId;

	private String respCode;

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void addExtAttr(String name, String value) {
		if (extAttrs == null) {
			extAttrs = new HashMap<String, String>();
		}
		extAttrs.put(name, value);
	}
}
