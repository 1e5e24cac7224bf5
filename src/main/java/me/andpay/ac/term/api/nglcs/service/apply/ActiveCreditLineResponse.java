package me.andpay.ac.term.api.nglcs.service.apply;

import java.io.Serializable;

public class ActiveCreditLineResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String respMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}
}
