package me.andpay.apos.tam.action.txn.model;

/**
 * 交易请求里的密码数据：PIN block 及其加密方式和附加数据。
 */
public class PinData {

	private String pinblock;

	private String pinEncryptAdditionData;

	private String pinEncryptMethods;

	public String getPinblock() {
		return pinblock;
	}

	public void setPinblock(String pinblock) {
		this.pinblock = pinblock;
	}

	public String getPinEncryptAdditionData() {
		return pinEncryptAdditionData;
	}

	public void setPinEncryptAdditionData(String pinEncryptAdditionData) {
		this.pinEncryptAdditionData = pinEncryptAdditionData;
	}

	public String getPinEncryptMethods() {
		return pinEncryptMethods;
	}

	public void setPinEncryptMethods(String pinEncryptMethods) {
		this.pinEncryptMethods = pinEncryptMethods;
	}

}
