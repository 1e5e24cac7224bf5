package me.andpay.ac.term.api.tpz;

import java.io.Serializable;
import java.util.List;

public class QueryT0StlInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> txnIds;

	public List<String> getTxnIds() {
		return txnIds;
	}

	public void setTxnIds(List<String> txnIds) {
		this.txnIds = txnIds;
	}
}
