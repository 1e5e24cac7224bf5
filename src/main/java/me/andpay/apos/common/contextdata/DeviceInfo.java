package me.andpay.apos.common.contextdata;

import java.io.Serializable;

/**
 * 本机设备及应用信息（运行时上下文 "device_info"）
 */
public class DeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String DUID;

	private String deviceId;

	private String osCode;

	private String osVersion;

	private String appCode;

	private String appVersionCode;

	private String appLanguage;

	private String installChannel;

	private String model;

	private String root;

	private String trusted;

	public String getDUID() {
		return DUID;
	}

	public void setDUID(String DUID) {
		this.DUID = DUID;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppLanguage() {
		return appLanguage;
	}

	public void setAppLanguage(String appLanguage) {
		this.appLanguage = appLanguage;
	}

	public String getInstallChannel() {
		return installChannel;
	}

	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}


	public String getTrusted() {
		return trusted;
	}

	public void setTrusted(String trusted) {
		this.trusted = trusted;
	}
}
