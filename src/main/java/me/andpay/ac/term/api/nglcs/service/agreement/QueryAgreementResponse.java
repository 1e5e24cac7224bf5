package me.andpay.ac.term.api.nglcs.service.agreement;

import java.io.Serializable;
import java.util.Map;

public class QueryAgreementResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> data;

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
