/*
 * Reports a deposit result: an amount on success, or an error message on failure.
 */
package me.andpay.apos.vas.callback;

import java.math.BigDecimal;

public interface SvcDepositeCallback {

	public void depositeSucc(BigDecimal amt);
	
	public void depositeFail(String errMsg);
	
}
