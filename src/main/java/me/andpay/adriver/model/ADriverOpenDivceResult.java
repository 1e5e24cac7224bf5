package me.andpay.adriver.model;

/**
 * 打开设备结果
 */
public class ADriverOpenDivceResult extends ADriverResult {

	private String ksn;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
}
