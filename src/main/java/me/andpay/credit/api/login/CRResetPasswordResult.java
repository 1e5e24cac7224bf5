/*
 * Result of a password reset: whether a security-question step is needed, and a token tagged with
 * the Struts TOKEN form key.
 */
package me.andpay.credit.api.login;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.credit.api.anno.CRFormData;

public class CRResetPasswordResult extends ActionResponse{
	/** 是否需要问题验证 */
	private boolean questionVerify;
	
	/**
	 * token is public as well as having accessors, so it can be written directly or through
	 * setToken.
	 */
	@CRFormData(key = "org.apache.struts.taglib.html.TOKEN")
	public String token;

	public boolean isQuestionVerify() {
		return questionVerify;
	}

	public void setQuestionVerify(boolean questionVerify) {
		this.questionVerify = questionVerify;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
