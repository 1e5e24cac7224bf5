/*
 * Holds the push log tag and the local router URI for the first page; the class cannot be
 * instantiated.
 */
package me.andpay.apos.cfc.common.message.constant;

/**
 * 推送msg 常量类
 * 
 */
public final class PushMessageConstant {

	/** 日志标记 */
	public static final String LOG_TAG = "PushTag";

	public static final String LOCALROUTER_FIRSTPAGE = "app://localrouter/lam/firstpage";

	/** 不能被实例化 */
	private PushMessageConstant() {
	}

}
