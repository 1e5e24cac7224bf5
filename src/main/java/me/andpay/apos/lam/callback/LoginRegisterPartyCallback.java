/*
 * Reports the outcomes of registering a party: success with the response, network or server error,
 * the user state code, and a successful initial password.
 */
package me.andpay.apos.lam.callback;

import me.andpay.ac.term.api.open.PartyResiterResponse;

public interface LoginRegisterPartyCallback {
	public void applyPartySuccess(PartyResiterResponse partyResiterResponse);

	public void networkError(String msg);

	public void serverSystemError(String msg);

	void getUserState(int userState);

	public void initialPasswordSuccess(String msg);
}
