package me.andpay.apos.tam.callback;

import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.form.TxnActionResponse;

/**
 * Receives the transaction control object through initCallBack, and each other outcome, from
 * challenge, success and failure to MAC error, password prompt, network error or timeout, as a
 * TxnActionResponse.
 */
public interface TxnCallback {
	void initCallBack(TxnControl txnControl);

	void turnOnChallenge(TxnActionResponse response);
	void txnSuccess(TxnActionResponse response);
	void showFaild(TxnActionResponse response);
	void calculateMacError(TxnActionResponse response);
	void showInputPassword(TxnActionResponse response);
	void networkError(TxnActionResponse response);
	void onTimeout(TxnActionResponse response);
}
