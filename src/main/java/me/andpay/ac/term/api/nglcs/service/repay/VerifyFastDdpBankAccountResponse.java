/*
 * Response of verifyBankAccount, adding a Boolean availability flag to AbstractResponse.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class VerifyFastDdpBankAccountResponse extends AbstractResponse {
	
	/**
	 * Boxed Boolean that starts as FALSE, but setAvailable(null) can still make it null.
	 */
	private Boolean available = Boolean.FALSE;

	public VerifyFastDdpBankAccountResponse() {
	}

	public VerifyFastDdpBankAccountResponse(boolean success, String respCode, String respMessage) {
		super(success, respCode, respMessage);
	}

	/**
	 * Passes null code and message to the superclass constructor, then stores available exactly as
	 * given, null included.
	 */
	public static VerifyFastDdpBankAccountResponse newSuccessResponse(Boolean available) {
		VerifyFastDdpBankAccountResponse response = new VerifyFastDdpBankAccountResponse(true, null, null);
		response.setAvailable(available);
		return response;
	}

	public Boolean getAvailable() {
    	return available;
    }

	public void setAvailable(Boolean available) {
    	this.available = available;
    }

}
