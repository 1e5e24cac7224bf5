/*
 * Gathers every outcome a login can lead to: success, certificate signed, failure, network error,
 * forced update, help center, party selection, certificate activation, and merchant change.
 */
package me.andpay.apos.lam.callback;

import me.andpay.ac.term.api.auth.LoginResponse;

public interface LoginCallback {
	public void loginSuccess(LoginResponse loginResponse);

	public void signCertSuccess();

	public void loginFaild(String msg);

	public void networkError(String msg);

	public void updateApp(String msg);

	public void jumpToHelpCenter(String msg);

	public void selectParty(LoginResponse loginResponse);

	/**
	 * AutoLoginCallback reads true here as permission to sign the certificate with no activation
	 * code.
	 */
	public void goActivateCert(boolean haveCreatedCert);

	public void changeMerchant();
}
