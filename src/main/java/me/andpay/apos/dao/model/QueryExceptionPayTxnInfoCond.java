package me.andpay.apos.dao.model;

import java.util.Set;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

/**
 * Pending transaction query: by party, by one of several statuses, or by trace number and time.
 */
public class QueryExceptionPayTxnInfoCond extends Sorts {

	@Expression
	private String txnPartyId;

	@Expression(paraName = "expcetionStatus", operater = "in")
	private Set<String> expcetionStatuses;

	@Expression
	private String termTraceNo;

	@Expression
	private String termTxnTime;

	public String getTxnPartyId() {
		return txnPartyId;
	}

	public void setTxnPartyId(String txnPartyId) {
		this.txnPartyId = txnPartyId;
	}

	public Set<String> getExpcetionStatuses() {
		return expcetionStatuses;
	}

	public void setExpcetionStatuses(Set<String> expcetionStatuses) {
		this.expcetionStatuses = expcetionStatuses;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public String getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(String termTxnTime) {
		this.termTxnTime = termTxnTime;
	}
}
