package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;

public class GetTxnFieldDefineSetResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TxnFieldDefineSet> txnFieldDefineSets;

	public List<TxnFieldDefineSet> getTxnFieldDefineSets() {
		return txnFieldDefineSets;
	}

	public void setTxnFieldDefineSets(List<TxnFieldDefineSet> txnFieldDefineSets) {
		this.txnFieldDefineSets = txnFieldDefineSets;
	}
}
