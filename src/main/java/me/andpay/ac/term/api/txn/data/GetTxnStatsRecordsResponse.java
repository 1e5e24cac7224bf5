package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;

public class GetTxnStatsRecordsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TxnStatsRecord> txnStatsRecords;

	public List<TxnStatsRecord> getTxnStatsRecords() {
		return txnStatsRecords;
	}

	public void setTxnStatsRecords(List<TxnStatsRecord> txnStatsRecords) {
		this.txnStatsRecords = txnStatsRecords;
	}
}
