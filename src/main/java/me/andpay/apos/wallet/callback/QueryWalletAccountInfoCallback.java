/*
 * Success hook that receives the queried wallet account info.
 */
package me.andpay.apos.wallet.callback;

import me.andpay.apos.wallet.model.WalletAccountInfo;

public interface QueryWalletAccountInfoCallback {
	public void queryWalletAccountInfoSuccess(WalletAccountInfo walletAccountInfo);
}
