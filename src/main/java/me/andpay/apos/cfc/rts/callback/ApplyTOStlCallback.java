/*
 * Callback contract for applying to open settlement: two success forms, with and without a party,
 * a failure message, and the results of loading application info.
 */
package me.andpay.apos.cfc.rts.callback;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cif.T0OpenStlParas;

public interface ApplyTOStlCallback {
	
	public void applySuccess(Party party);
	
	public void applySuccess();
	
	public void applyFaild(String msg);
	
	public void getApplyT0InfoSuccess(T0OpenStlParas paras);
	
	public void getApplyT0InfoFail(String msg);
}
