package me.andpay.ac.term.api.base;

import java.io.Serializable;

public class VerifiBindDeviceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean valid;

	private String errorMessage;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
