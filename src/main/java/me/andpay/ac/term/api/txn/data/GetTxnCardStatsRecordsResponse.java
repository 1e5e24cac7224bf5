package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;

public class GetTxnCardStatsRecordsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TxnCardStatsRecord> txnCardStatsRecords;

	public List<TxnCardStatsRecord> getTxnCardStatsRecords() {
		return txnCardStatsRecords;
	}

	public void setTxnCardStatsRecords(List<TxnCardStatsRecord> txnCardStatsRecords) {
		this.txnCardStatsRecords = txnCardStatsRecords;
	}
}
