package me.andpay.ac.term.api.nglcs.consts;

public final class ResponseCodes {

	public static final String PAY_LOAN_VERIFY_UNMATCHED_MOBILE_NO = "NGLCS.PAY.LOAN.VERIFY.001";

	private ResponseCodes() {
	}
}
