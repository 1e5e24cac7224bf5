package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.List;

public class TxnProductConfigSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TxnProductConfig> txnProductParas;

	public List<TxnProductConfig> getTxnProductParas() {
		return txnProductParas;
	}

	public void setTxnProductParas(List<TxnProductConfig> txnProductParas) {
		this.txnProductParas = txnProductParas;
	}
}
