package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;

public class TxnFieldDefineSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category;

	private List<TxnFieldDefine> txnFieldDefines;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<TxnFieldDefine> getTxnFieldDefines() {
		return txnFieldDefines;
	}

	public void setTxnFieldDefines(List<TxnFieldDefine> txnFieldDefines) {
		this.txnFieldDefines = txnFieldDefines;
	}
}
