package me.andpay.ac.term.api.xds.zmxy;

import java.io.Serializable;

public class GetAuthInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String certType;

	private String name;

	private String certNo;

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
}
