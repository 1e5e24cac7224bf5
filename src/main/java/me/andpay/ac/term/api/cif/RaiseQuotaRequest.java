package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.util.Map;

public class RaiseQuotaRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private Map<String, Object> raiseQuotaData;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getRaiseQuotaData() {
		return raiseQuotaData;
	}

	public void setRaiseQuotaData(Map<String, Object> raiseQuotaData) {
		this.raiseQuotaData = raiseQuotaData;
	}
}
