package me.andpay.credit.api.bridge;

/**
 * js调用原生通知
 */
public interface CRNativeInvokeAction {
	
	/**
	 * 本地推送
	 */
	void localPush(CRLocalPushInfo localPushInfo);

	/**
	 * 返回首页
	 */
	void backHome();
	
}
