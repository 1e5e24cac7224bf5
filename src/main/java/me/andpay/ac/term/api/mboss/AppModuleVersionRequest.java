package me.andpay.ac.term.api.mboss;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AppModuleVersionRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> extData;

	private String appCode;

	private String appVersion;

	private String osCode;

	private String duid;

	private List<AppModuleVersionTermInfo> versionTermInfos;

	public Map<String, String> getExtData() {
		return extData;
	}

	public void setExtData(Map<String, String> extData) {
		this.extData = extData;
	}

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

	public String getDuid() {
		return duid;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}

	public List<AppModuleVersionTermInfo> getVersionTermInfos() {
		return versionTermInfos;
	}

	public void setVersionTermInfos(List<AppModuleVersionTermInfo> versionTermInfos) {
		this.versionTermInfos = versionTermInfos;
	}
}
