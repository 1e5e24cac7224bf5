package me.andpay.ac.term.api.mboss;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AppModuleVersionRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> extData;

	private String appCode;

	private String appVersion;

	private String osCode;

	private String duid;

	private List<AppModuleVersionTermInfo> versionTermInfos;

	public void setExtData(Map<String,String> extData) {
		this.extData = extData;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setOsCode(String osCode) {
		this.osCode = osCode;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}

	public void setVersionTermInfos(List<AppModuleVersionTermInfo> versionTermInfos) {
		this.versionTermInfos = versionTermInfos;
	}
}
