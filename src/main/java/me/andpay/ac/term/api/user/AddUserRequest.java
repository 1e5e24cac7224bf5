package me.andpay.ac.term.api.user;

import java.io.Serializable;

public class AddUserRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserInfo userInfo;

	private String verificationCode;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
