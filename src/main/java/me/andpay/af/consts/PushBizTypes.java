package me.andpay.af.consts;

public final class PushBizTypes {

	public static final String BIZ_CFC = "CFC";

	private PushBizTypes() {
	}
}
