package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class SendTermAuthCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	private String sendMethod;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSendMethod() {
		return sendMethod;
	}

	public void setSendMethod(String sendMethod) {
		this.sendMethod = sendMethod;
	}
}
