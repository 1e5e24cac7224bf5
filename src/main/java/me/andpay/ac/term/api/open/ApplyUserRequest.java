package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class ApplyUserRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
