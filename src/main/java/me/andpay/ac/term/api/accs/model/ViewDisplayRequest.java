package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class ViewDisplayRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appCode;

	private String appVersion;

	private String osCode;

	private String osVersion;

	private Map<String, String> extData;

	private Set<String> viewNames;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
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

	public Map<String, String> getExtData() {
		return extData;
	}

	public void setExtData(Map<String, String> extData) {
		this.extData = extData;
	}

	public Set<String> getViewNames() {
		return viewNames;
	}

	public void setViewNames(Set<String> viewNames) {
		this.viewNames = viewNames;
	}
}
