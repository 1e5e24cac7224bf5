package me.andpay.mobile.abt.model;

import me.andpay.ma.sqlite.core.anno.Expression;

/**
 * Query of stored parameters; fields left null are not matched.
 */
public class QueryABTestParameterCond {

	@Expression
	private String distinctId;

	@Expression
	private String parameterName;

	public String getDistinctId() {
		return distinctId;
	}

	public void setDistinctId(String distinctId) {
		this.distinctId = distinctId;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}
}
