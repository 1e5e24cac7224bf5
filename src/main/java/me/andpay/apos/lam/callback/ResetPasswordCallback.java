package me.andpay.apos.lam.callback;

import me.andpay.apos.lam.form.ResetPasswordForm;

/**
 * resetSuccess hands back the form that was used for the reset.
 */
public interface ResetPasswordCallback {

	/**
	 * 发送一次性验证码
	 */
	void verifyCodeSendSuccess();
	
	/**
	 * 验证密码成功， 重置
	 */
	void resetSuccess(ResetPasswordForm resetPasswordForm);

	/**
	 *  密码验证失败 或 重置失败
	 * @param msg
	 */
	void resetFaild(String msg);

	/**
	 * 网络异常
	 */
	void networkError(String msg);
	
}
