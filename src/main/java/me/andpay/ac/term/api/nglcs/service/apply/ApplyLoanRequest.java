package me.andpay.ac.term.api.nglcs.service.apply;

import java.io.Serializable;

public class ApplyLoanRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyType;

	private String specCoordType;

	private String remoteAddress;

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}
}
