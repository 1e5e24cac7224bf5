package me.andpay.ac.term.api.mboss;

import java.io.Serializable;

public class AppModuleVersionTermInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String moduleNameEn;

	private String moduleType;

	private Long versionCode;

	private String downloadUrl;

	public String getModuleNameEn() {
		return moduleNameEn;
	}

	public void setModuleNameEn(String moduleNameEn) {
		this.moduleNameEn = moduleNameEn;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public Long getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Long versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
