package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class MultiModeApplyT0SettleResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean isSuccess;

	private String respMessage;

	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}
}
