package me.andpay.apos.common.model;

/**
 * 本地记录的 Weex 模块版本（同一模块按英文名只记一条）
 */
public class LocalAppModuleVersionTermInfo {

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

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LocalAppModuleVersionTermInfo)) {
			return false;
		}
		String other = ((LocalAppModuleVersionTermInfo) o).moduleNameEn;
		return moduleNameEn == null ? other == null : moduleNameEn.equals(other);
	}

	@Override
	public int hashCode() {
		return moduleNameEn == null ? 0 : moduleNameEn.hashCode();
	}
}
