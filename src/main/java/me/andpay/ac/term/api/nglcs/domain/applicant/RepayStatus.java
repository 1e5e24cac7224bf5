package me.andpay.ac.term.api.nglcs.domain.applicant;

import java.io.Serializable;

public class RepayStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payStatus;

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
}
