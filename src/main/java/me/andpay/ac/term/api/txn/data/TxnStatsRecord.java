package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TxnStatsRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> statsData;

	private List<TermTxnRecord> termTxnRecords;

	public Map<String, String> getStatsData() {
		return statsData;
	}

	public void setStatsData(Map<String, String> statsData) {
		this.statsData = statsData;
	}

	public List<TermTxnRecord> getTermTxnRecords() {
		return termTxnRecords;
	}

	public void setTermTxnRecords(List<TermTxnRecord> termTxnRecords) {
		this.termTxnRecords = termTxnRecords;
	}
}
