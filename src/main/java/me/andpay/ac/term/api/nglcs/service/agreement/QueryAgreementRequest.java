package me.andpay.ac.term.api.nglcs.service.agreement;

import java.io.Serializable;
import java.util.Map;

public class QueryAgreementRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> parameters;

	private String agreementType;

	public void setParameters(Map<String,String> parameters) {
		this.parameters = parameters;
	}

	public void setAgreementType(String agreementType) {
		this.agreementType = agreementType;
	}
}
