package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.util.Map;

public class PartyApplyDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private ApplyPartyRequest params;

	private Map<String, String> errors;

	private String[] memo;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ApplyPartyRequest getParams() {
		return params;
	}

	public void setParams(ApplyPartyRequest params) {
		this.params = params;
	}

	public Map<String, String> getErrors() {
		return errors;
	}

	public void setErrors(Map<String, String> errors) {
		this.errors = errors;
	}

	public String[] getMemo() {
		return memo;
	}

	public void setMemo(String[] memo) {
		this.memo = memo;
	}
}
