package me.andpay.ac.term.api.tpz;

import java.util.List;

public class T0TxnsStlRequest extends T0StlRequest {

	private static final long serialVersionUID = 1L;

	private List<String> txnIds;

	public List<String> getTxnIds() {
		return txnIds;
	}

	public void setTxnIds(List<String> txnIds) {
		this.txnIds = txnIds;
	}
}
