package me.andpay.ac.term.api.nglcs.service.scenario;

import java.io.Serializable;

public class AgreementConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agreementName;

	private String agreementType;

	private String agreementUrl;

	public String getAgreementName() {
		return agreementName;
	}

	public void setAgreementName(String agreementName) {
		this.agreementName = agreementName;
	}

	public String getAgreementType() {
		return agreementType;
	}

	public void setAgreementType(String agreementType) {
		this.agreementType = agreementType;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
}
