package me.andpay.ac.term.api.nglcs.service.basicInfo;

import java.io.Serializable;

public class VerifyIdCardBackResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean validity;

	public Boolean getValidity() {
		return validity;
	}

	public void setValidity(Boolean validity) {
		this.validity = validity;
	}
}
