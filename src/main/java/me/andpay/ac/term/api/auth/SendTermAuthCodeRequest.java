package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class SendTermAuthCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	private String sendMethod;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSendMethod(String sendMethod) {
		this.sendMethod = sendMethod;
	}
}
