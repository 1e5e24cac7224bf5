package me.andpay.apos.common.callback;

/**
 * 收到短信验证码
 */
public interface SMSCallback {

	void dealResult(String verificationCode);
}
