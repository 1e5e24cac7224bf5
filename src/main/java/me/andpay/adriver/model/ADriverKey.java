package me.andpay.adriver.model;

/**
 * 下载到设备的密钥
 */
public class ADriverKey {

	private String keyType;
	private byte[] keyData;
	private byte[] checkValue;

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public byte[] getKeyData() {
		return keyData;
	}

	public void setKeyData(byte[] keyData) {
		this.keyData = keyData;
	}

	public byte[] getCheckValue() {
		return checkValue;
	}

	public void setCheckValue(byte[] checkValue) {
		this.checkValue = checkValue;
	}
}
