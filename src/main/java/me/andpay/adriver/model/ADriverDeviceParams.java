package me.andpay.adriver.model;

/**
 * 设备参数（单位：秒）
 */
public class ADriverDeviceParams {

	private int standyTime;
	private int offTime;
	private int bluetoothTime;

	public int getStandyTime() {
		return standyTime;
	}

	public void setStandyTime(int standyTime) {
		this.standyTime = standyTime;
	}

	public int getOffTime() {
		return offTime;
	}

	public void setOffTime(int offTime) {
		this.offTime = offTime;
	}

	public int getBluetoothTime() {
		return bluetoothTime;
	}

	public void setBluetoothTime(int bluetoothTime) {
		this.bluetoothTime = bluetoothTime;
	}
}
