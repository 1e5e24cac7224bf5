package me.andpay.mobile.abt.model;

import me.andpay.ma.sqlite.core.anno.Expression;

/**
 * Query of stored experiments; fields left null are not matched.
 */
public class QueryABTestExperimentCond {

	@Expression
	private String distinctId;

	@Expression
	private String experimentTraceNo;

	public String getDistinctId() {
		return distinctId;
	}

	public void setDistinctId(String distinctId) {
		this.distinctId = distinctId;
	}

	public String getExperimentTraceNo() {
		return experimentTraceNo;
	}

	public void setExperimentTraceNo(String experimentTraceNo) {
		this.experimentTraceNo = experimentTraceNo;
	}
}
