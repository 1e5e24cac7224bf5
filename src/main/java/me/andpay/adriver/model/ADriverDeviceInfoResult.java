package me.andpay.adriver.model;

/**
 * 设备信息
 */
public class ADriverDeviceInfoResult extends ADriverResult {

	private String ksn;
	private String appVersion;
	private String firmwareVersion;
	private int battery;
	private boolean charging;
	private String icParamVersion;
	private String icPubKeyVersion;
	private boolean initMasterKey;
	private boolean initPinKey;
	private boolean initDataKey;
	private boolean initMacKey;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public boolean isCharging() {
		return charging;
	}

	public void setCharging(boolean charging) {
		this.charging = charging;
	}

	public String getIcParamVersion() {
		return icParamVersion;
	}

	public void setIcParamVersion(String icParamVersion) {
		this.icParamVersion = icParamVersion;
	}

	public String getIcPubKeyVersion() {
		return icPubKeyVersion;
	}

	public void setIcPubKeyVersion(String icPubKeyVersion) {
		this.icPubKeyVersion = icPubKeyVersion;
	}

	public boolean isInitMasterKey() {
		return initMasterKey;
	}

	public void setInitMasterKey(boolean initMasterKey) {
		this.initMasterKey = initMasterKey;
	}

	public boolean isInitPinKey() {
		return initPinKey;
	}

	public void setInitPinKey(boolean initPinKey) {
		this.initPinKey = initPinKey;
	}

	public boolean isInitDataKey() {
		return initDataKey;
	}

	public void setInitDataKey(boolean initDataKey) {
		this.initDataKey = initDataKey;
	}

	public boolean isInitMacKey() {
		return initMacKey;
	}

	public void setInitMacKey(boolean initMacKey) {
		this.initMacKey = initMacKey;
	}
}
