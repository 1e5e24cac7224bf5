/*
 * Response returned by both repayLoan services. It offers string constants for outcomes and two
 * factories, one for success and one for failure with a code and message.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.util.List;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class RepayLoanResponse extends AbstractResponse {
	
	/**
	 * Outcome codes are plain strings; a caller passes a failure code such as REPAY_FAILURE to
	 * newFailedResponse or sets a code itself.
	 */
	public final static String ILLEGAL_CHANNEL= "loan.repay.illegal.channel";
	
	public static final String REPAY_FAILURE = "loan.repay.failure";
	
	public final static String REPAY_FAILURE_DDP_NOT_SUPPORT = "loan.repay.ddpNotSupport";
	
	public final static String REPAY_FAILURE_INSUFFICIENT_BALANCE = "loan.repay.insufficient.balance";
	
	public static final String REPAY_SUCCESS = "loan.repay.success";
	
	public static final String REPAY_PAYING = "loan.repay.paying";
	
	private List<String> avaliableRepaymentMethods;

	/**
	 * Sets only success to true; respCode is not set here, so REPAY_SUCCESS or REPAY_PAYING appear
	 * only if the caller sets one.
	 */
	public static RepayLoanResponse newSuccessResponse() {
		RepayLoanResponse response = new RepayLoanResponse();
		response.setSuccess(true);
		return response;
	}

	/**
	 * Copies both arguments unchanged; for example
	 * newFailedResponse(REPAY_FAILURE_INSUFFICIENT_BALANCE, msg) yields success false with
	 * respCode loan.repay.insufficient.balance.
	 */
	public static RepayLoanResponse newFailedResponse(String respCode, String respMessage) {
		RepayLoanResponse response = new RepayLoanResponse();
		response.setSuccess(false);
		response.setRespCode(respCode);
		response.setRespMessage(respMessage);
		return response;
	}

	public List<String> getAvaliableRepaymentMethods() {
		return avaliableRepaymentMethods;
	}

	public void setAvaliableRepaymentMethods(List<String> avaliableRepaymentMethods) {
		this.avaliableRepaymentMethods = avaliableRepaymentMethods;
	}
}
