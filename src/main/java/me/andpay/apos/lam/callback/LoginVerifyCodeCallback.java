/*
 * Reports whether a login verification code was sent, with or without the server response, or a
 * failure message.
 */
package me.andpay.apos.lam.callback;

import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;

public interface LoginVerifyCodeCallback {
	void loginVerifyCodeSuccess();
	void loginVerifyCodeSuccess(SendTermAuthCodeResponse sendTermAuthCodeResponse);
	void loginVerifyCodeFailed(String msg);
}
