/*
 * Reports card validation: the deposit controls response on success, or an error message.
 */
package me.andpay.apos.vas.callback;

import me.andpay.ac.term.api.shop.GetSvcDepositCtrlsResponse;

public interface SvcValidateCallback {

	public void validateSucc(GetSvcDepositCtrlsResponse response);

	public void validateFailed(String errMsg);
	
}
