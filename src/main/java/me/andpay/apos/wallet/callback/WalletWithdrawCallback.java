/*
 * Success hook that receives the response to a withdrawal application.
 */
package me.andpay.apos.wallet.callback;

import me.andpay.ac.term.api.cas.CawsApplyResponse;

public interface WalletWithdrawCallback {

	public void withdrawSuccess(CawsApplyResponse apply);
	
}
