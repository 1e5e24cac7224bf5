package me.andpay.af.consts;

public final class CFCMessageTypes {

	public static final String TEXT = "text";

	public static final String SINGE_IMAGE_TEXT = "singleImageText";

	public static final String MULIT_IMAGE_TEXT = "multiImageText";

	private CFCMessageTypes() {
	}
}
