package me.andpay.ac.term.api.user;

import java.io.Serializable;

public class SendVerificationCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String opType;

	private String userName;

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
