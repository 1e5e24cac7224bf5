package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TxnStatsRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map statsData;

	private List<TermTxnRecord> termTxnRecords;

	public Map getStatsData() {
		return statsData;
	}

	public List<TermTxnRecord> getTermTxnRecords() {
		return termTxnRecords;
	}
}
