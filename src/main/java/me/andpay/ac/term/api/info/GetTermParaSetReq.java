package me.andpay.ac.term.api.info;

import java.io.Serializable;

public class GetTermParaSetReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String termParaVersion;

	public String getTermParaVersion() {
		return termParaVersion;
	}

	public void setTermParaVersion(String termParaVersion) {
		this.termParaVersion = termParaVersion;
	}
}
