package me.andpay.ma.mposdriver.api.model;

/**
 * 刷卡器设备信息
 */
public class ACDCardReaderInfo extends ACDBaseResult {

	private String ksn;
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
