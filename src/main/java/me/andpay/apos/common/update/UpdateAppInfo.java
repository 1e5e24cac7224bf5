package me.andpay.apos.common.update;

/**
 * 服务端返回的最新版本信息（以 JSON 存于配置 update_app_info）
 */
public class UpdateAppInfo {

	private String appCode;

	private String appName;

	private String description;

	private String appUpgradeURL;

	private Integer appVersionCode;

	private String releaseTime;

	private Long appSize;

	private String apkSize;

	private boolean forceUpgrade;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAppUpgradeURL() {
		return appUpgradeURL;
	}

	public void setAppUpgradeURL(String appUpgradeURL) {
		this.appUpgradeURL = appUpgradeURL;
	}

	public Integer getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(Integer appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public Long getAppSize() {
		return appSize;
	}

	public void setAppSize(Long appSize) {
		this.appSize = appSize;
	}

	public String getApkSize() {
		return apkSize;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public boolean isForceUpgrade() {
		return forceUpgrade;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}
}
