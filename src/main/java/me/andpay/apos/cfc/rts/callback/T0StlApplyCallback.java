/*
 * Callback contract for T0 settlement requests: the submit result, a failure or network message,
 * usable-settlement info, and a read/write network error that carries the query form to retry.
 */
package me.andpay.apos.cfc.rts.callback;

import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.ac.term.api.tpz.UsableT0StlInfo;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;

public interface T0StlApplyCallback {

	public void applySuccess(T0StlResponse response);
	
	public void applyFail(String msg);
	
	public void getUsableT0StlInfoSuccess(UsableT0StlInfo usableT0StlInfo);
	
	public void networkError(String msg);
	
	public void readAndWriteNetworkError(QueryT0StlCondForm queryT0StlCondForm);
}
