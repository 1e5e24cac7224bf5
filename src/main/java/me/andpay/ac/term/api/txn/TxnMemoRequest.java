package me.andpay.ac.term.api.txn;

import java.io.Serializable;

public class TxnMemoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String memo;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
