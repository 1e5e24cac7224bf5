/*
 * Response to an SMS-code request; tcId shares its name with the TCID form key.
 */
package me.andpay.credit.api.register;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRRegMobileVerCodeResult extends ActionResponse{
	
	/** tcId */
	private String tcId;

	public String getTcId() {
		return tcId;
	}

	public void setTcId(String tcId) {
		this.tcId = tcId;
	}
}
