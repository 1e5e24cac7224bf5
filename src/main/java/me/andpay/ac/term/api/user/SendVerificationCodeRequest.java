package me.andpay.ac.term.api.user;

import java.io.Serializable;

public class SendVerificationCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String opType;

	private String userName;

	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
