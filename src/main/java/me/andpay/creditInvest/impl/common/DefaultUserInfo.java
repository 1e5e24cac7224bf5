package me.andpay.creditInvest.impl.common;

/**
 * 征信登录信息: the login name and password the user chose to keep.
 */
public class DefaultUserInfo {

	private String name;
	private String pwd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
