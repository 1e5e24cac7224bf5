package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;
import java.util.Set;

public class QueryPageDisplayConfigReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<String> scenarios;

	private String appVersion;

	private String appCode;

	private String osCode;

	private String osVersion;

	public void setScenarios(Set<String> scenarios) {
		this.scenarios = scenarios;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setOsCode(String osCode) {
		this.osCode = osCode;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
