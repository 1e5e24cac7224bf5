package me.andpay.ac.term.api.xds.zmxy;

import java.io.Serializable;

public class GetAuthInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String certType;

	private String name;

	private String certNo;

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
}
