package me.andpay.ma.mposdriver.api.model;

/**
 * 设备电量
 */
public class ACDDevicePower extends ACDBaseResult {

	private float power;

	public float getPower() {
		return power;
	}

	public void setPower(float power) {
		this.power = power;
	}
}
