package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class ValidationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nextStep;

	private String tipMessage;

	public String getNextStep() {
		return nextStep;
	}

	public void setNextStep(String nextStep) {
		this.nextStep = nextStep;
	}

	public String getTipMessage() {
		return tipMessage;
	}

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}
}
