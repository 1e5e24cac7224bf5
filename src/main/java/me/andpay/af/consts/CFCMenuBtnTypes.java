package me.andpay.af.consts;

public final class CFCMenuBtnTypes {

	public static final String OPEN_WINDOW = "openWindow";

	public static final String OPEN_WINDOW_BY_TOKEN = "openWindowByToken";

	public static final String GET_MESSAGE = "getMessage";

	private CFCMenuBtnTypes() {
	}
}
