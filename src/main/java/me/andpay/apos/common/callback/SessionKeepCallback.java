package me.andpay.apos.common.callback;

/**
 * 会话失效后重新登录失败
 */
public interface SessionKeepCallback {

	void loginFaild(String msg);

	void networkError(String msg);
}
