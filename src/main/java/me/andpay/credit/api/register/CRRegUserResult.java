/*
 * Registration outcome: regSuccess starts false until set, and token holds a token string, null by
 * default.
 */
package me.andpay.credit.api.register;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRRegUserResult extends ActionResponse{
	
	/** 是否注册成功 */
	private boolean regSuccess;
	
	private String token;

	public boolean isRegSuccess() {
		return regSuccess;
	}

	public void setRegSuccess(boolean regSuccess) {
		this.regSuccess = regSuccess;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
