package me.andpay.ac.term.api.vas.txn.ic;

import java.io.Serializable;

public class VasICTxnSettleList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}
}
