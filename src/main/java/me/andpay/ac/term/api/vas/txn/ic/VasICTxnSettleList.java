package me.andpay.ac.term.api.vas.txn.ic;

import java.io.Serializable;

public class VasICTxnSettleList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String icDataBase64;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getIcDataBase64() {
		return icDataBase64;
	}

	public void setIcDataBase64(String icDataBase64) {
		this.icDataBase64 = icDataBase64;
	}
}
