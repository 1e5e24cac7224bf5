package me.andpay.ma.mposdriver.api.model;

/**
 * 打开设备结果
 */
public class ACDOpenDeviceResult extends ACDBaseResult {

	private String ksn;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
}
