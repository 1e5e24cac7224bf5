package me.andpay.adriver.model;

/**
 * MAC计算结果
 */
public class ADriverMacResult extends ADriverResult {

	private String mac;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
