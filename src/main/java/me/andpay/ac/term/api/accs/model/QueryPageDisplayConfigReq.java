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

	public Set<String> getScenarios() {
		return scenarios;
	}

	public void setScenarios(Set<String> scenarios) {
		this.scenarios = scenarios;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getOsCode() {
		return osCode;
	}

	public void setOsCode(String osCode) {
		this.osCode = osCode;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
