package me.andpay.ma.mposdriver.api.model;

/**
 * 密钥下载请求, keyType: 0 主密钥, 1 磁道密钥, 2 PIN密钥, 3 MAC密钥
 */
public class ACDLoadkeyRequest {

	private int keyType;
	private byte[] keyData;
	private byte[] checkValue;

	public int getKeyType() {
		return keyType;
	}

	public void setKeyType(int keyType) {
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
