package me.andpay.af.consts;

public final class CFCAppTypes {

	public static final String APP_FINANCING = "cfcInstrumentTypeFinancing";

	public static final String APP_CREDIT = "cfcInstrumentTypeCredit";

	private CFCAppTypes() {
	}
}
