package me.andpay.ac.term.api.ifs.model;

import java.io.Serializable;
import java.util.Map;

public class InfoFlowRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> bizActions;

	public Map<String, Object> getBizActions() {
		return bizActions;
	}

	public void setBizActions(Map<String, Object> bizActions) {
		this.bizActions = bizActions;
	}
}
