package me.andpay.ac.term.api.nglcs.consts;

public final class VerificationStatuses {

	public static final String NOT_NEED_VERIFICATION = "0";

	public static final String NEED_VERIFICATION = "1";

	private VerificationStatuses() {
	}
}
