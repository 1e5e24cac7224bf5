package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;

public class GenStaticCodeResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String scanCodeStaticCode;

	public String getScanCodeStaticCode() {
		return scanCodeStaticCode;
	}

	public void setScanCodeStaticCode(String scanCodeStaticCode) {
		this.scanCodeStaticCode = scanCodeStaticCode;
	}
}
