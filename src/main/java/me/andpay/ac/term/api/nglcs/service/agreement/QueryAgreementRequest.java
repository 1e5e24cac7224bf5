package me.andpay.ac.term.api.nglcs.service.agreement;

import java.io.Serializable;
import java.util.Map;

public class QueryAgreementRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> parameters;

	private String agreementType;

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getAgreementType() {
		return agreementType;
	}

	public void setAgreementType(String agreementType) {
		this.agreementType = agreementType;
	}
}
