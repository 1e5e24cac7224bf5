package me.andpay.ac.term.api.sec;

import java.io.Serializable;

public class GenMsrKeyResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tmk;

	private String tmkCheckValue;

	private String dataKey;

	private String dataKeyCheckValue;

	private String pinKey;

	private String pinKeyCheckValue;

	private String macKey;

	private String macKeyCheckValue;

	public String getTmk() {
		return tmk;
	}

	public void setTmk(String tmk) {
		this.tmk = tmk;
	}

	public String getTmkCheckValue() {
		return tmkCheckValue;
	}

	public void setTmkCheckValue(String tmkCheckValue) {
		this.tmkCheckValue = tmkCheckValue;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getDataKeyCheckValue() {
		return dataKeyCheckValue;
	}

	public void setDataKeyCheckValue(String dataKeyCheckValue) {
		this.dataKeyCheckValue = dataKeyCheckValue;
	}

	public String getPinKey() {
		return pinKey;
	}

	public void setPinKey(String pinKey) {
		this.pinKey = pinKey;
	}

	public String getPinKeyCheckValue() {
		return pinKeyCheckValue;
	}

	public void setPinKeyCheckValue(String pinKeyCheckValue) {
		this.pinKeyCheckValue = pinKeyCheckValue;
	}

	public String getMacKey() {
		return macKey;
	}

	public void setMacKey(String macKey) {
		this.macKey = macKey;
	}

	public String getMacKeyCheckValue() {
		return macKeyCheckValue;
	}

	public void setMacKeyCheckValue(String macKeyCheckValue) {
		this.macKeyCheckValue = macKeyCheckValue;
	}
}
