package me.andpay.ma.mposdriver.api.model;

/**
 * MAC计算结果
 */
public class ACDMacResult extends ACDBaseResult {

	private String resutMac;

	public String getResutMac() {
		return resutMac;
	}

	public void setResutMac(String resutMac) {
		this.resutMac = resutMac;
	}
}
