/*
 * Hands back the fetched Party, or a failure message.
 */
package me.andpay.apos.lam.callback;

import me.andpay.ac.term.api.auth.Party;

public interface GetPartyCallback {
	void getPartySuccess(Party party);
	
	void getPartyFaild(String msg);
}
