package me.andpay.apos.common.contextdata;

import java.io.Serializable;

/**
 * 当前登录的用户（运行时上下文 "login_user"）
 */
public class LoginUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	private String personName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

}
