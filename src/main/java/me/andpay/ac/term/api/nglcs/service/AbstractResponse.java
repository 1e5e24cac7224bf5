package me.andpay.ac.term.api.nglcs.service;

import java.io.Serializable;

/**
 * Base of the loan service responses: whether the call succeeded, and the response code and
 * message that explain a failure.
 */
public class AbstractResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String respCode;

	private String respMessage;

	public AbstractResponse() {
	}

	public AbstractResponse(boolean success, String respCode, String respMessage) {
		this.success = success;
		this.respCode = respCode;
		this.respMessage = respMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}
}
