package me.andpay.ac.term.api.xds.zmxy;

import java.io.Serializable;

public class DecryptParamRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String encryptParam;

	private String sign;

	private String certType;

	private String certNo;

	private String name;

	public String getEncryptParam() {
		return encryptParam;
	}

	public void setEncryptParam(String encryptParam) {
		this.encryptParam = encryptParam;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
