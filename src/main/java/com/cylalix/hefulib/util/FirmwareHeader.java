package com.cylalix.hefulib.util;

/**
 * 固件文件头（前512字节）中的字段
 */
public class FirmwareHeader {

	private byte[] pn;
	private byte[] version;
	private byte[] appLen;
	private byte[] xorResult;
	private byte[] nonceField;
	private byte[] nonceOldField;

	public byte[] getPn() {
		return pn;
	}

	public void setPn(byte[] pn) {
		this.pn = pn;
	}

	public byte[] getVersion() {
		return version;
	}

	public void setVersion(byte[] version) {
		this.version = version;
	}

	public byte[] getAppLen() {
		return appLen;
	}

	public void setAppLen(byte[] appLen) {
		this.appLen = appLen;
	}

	public byte[] getXorResult() {
		return xorResult;
	}

	public void setXorResult(byte[] xorResult) {
		this.xorResult = xorResult;
	}

	public byte[] getNonceField() {
		return nonceField;
	}

	public void setNonceField(byte[] nonceField) {
		this.nonceField = nonceField;
	}

	public byte[] getNonceOldField() {
		return nonceOldField;
	}

	public void setNonceOldField(byte[] nonceOldField) {
		this.nonceOldField = nonceOldField;
	}
}
