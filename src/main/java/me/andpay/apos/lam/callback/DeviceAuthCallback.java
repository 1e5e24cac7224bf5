/*
 * Reports each outcome of device authorisation: the bind-device result, the trust-device answer,
 * and how sending a verification code went. It also reports server and network errors.
 */
package me.andpay.apos.lam.callback;

import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.ac.term.api.base.VerifiBindDeviceResult;

public interface DeviceAuthCallback {
	void onReceiveBindDeviceResult(VerifiBindDeviceResult result);
	void onReceiveTrustDeviceResult(boolean response);
	void onSendVerifyCodeSuccess();
	/**
	 * This overload also passes on the server's send-code response. The overload above passes
	 * nothing.
	 */
	void onSendVerifyCodeSuccess(SendTermAuthCodeResponse sendTermAuthCodeResponse);
	void onSendVerifyCodeFrequent();
	void onSendVerifyCodeFailed(String message);
	void onServerError(String errorMsg);
	void onNetworkError(String errorMsg);
}
