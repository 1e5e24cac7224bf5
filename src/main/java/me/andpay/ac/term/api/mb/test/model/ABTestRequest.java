package me.andpay.ac.term.api.mb.test.model;

import java.io.Serializable;
import java.util.Map;

public class ABTestRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String distinctId;

	private String appCode;

	private Map<String, String> attrs;

	private Map<String, String> clientExperimentMap;

	public String getDistinctId() {
		return distinctId;
	}

	public void setDistinctId(String distinctId) {
		this.distinctId = distinctId;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Map<String, String> getAttrs() {
		return attrs;
	}

	public void setAttrs(Map<String, String> attrs) {
		this.attrs = attrs;
	}

	public Map<String, String> getClientExperimentMap() {
		return clientExperimentMap;
	}

	public void setClientExperimentMap(Map<String, String> clientExperimentMap) {
		this.clientExperimentMap = clientExperimentMap;
	}
}
