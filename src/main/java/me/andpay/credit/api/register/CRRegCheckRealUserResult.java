package me.andpay.credit.api.register;

import me.andpay.cordova.plugin.network.ActionResponse;

/**
 * 身份校验结果: the form token of the next registration page.
 */
public class CRRegCheckRealUserResult extends ActionResponse {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
