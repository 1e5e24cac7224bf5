package me.andpay.af.consts;

public final class CFCAttentionStatuses {

	public static final String STATUS_ATTENTION = "1";

	public static final String STATUS_CANCEL_ATTENTION = "0";

	private CFCAttentionStatuses() {
	}
}
