/*
 * Reports whether D0 transaction time is available and the outcome of a D0 settlement trial.
 */
package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.tpz.D0StlTrialResp;

public interface CheckD0ServiceCallback {
	void d0TxnTimeAvaliable();
	void d0TxnTimeNotAvaliable();
	
	void trialD0StlSuccess(D0StlTrialResp resp);
	void trialD0StlFail();
}
