/*
 * Declares the login-side operations against the credit-report site: fetch default login info, log
 * in with it, query quick-apply, request a mobile code, recover a login name, and the two
 * password-reset calls. Both login and reset results report whether question verification follows.
 */
package me.andpay.credit.api.login;

import me.andpay.credit.api.common.CRCommonStringResult;

public interface CRUserLoginAction {

	/**
	 * 获取登录页默认信息
	 * 
	 * @return CRLoginUserInfo
	 */
	public CRLoginUserInfo getDefaultLoginInfo();
	
	/**
	 * 登录信用报告
	 * @return CRLoginResult
	 */
	public CRLoginResult login(CRLoginUserInfo loginInfo);
	
	
	/**
	 * 查询是否同时开通了快速申请功能.
	 */
	public CRLoginResult queryIsOpenQuickApply();
	
	/**
	 * 获取手机动态验证码
	 */
	public CRCommonStringResult getMobileVerCode();
	
	/**
	 * 找回账号
	 * @param userInfo
	 * @return CRFindLoginNameResult
	 */
	public CRFindLoginNameResult findLoginName(CRFindLoginNameUserInfo userInfo);
	
	/**
	 * 重置密码
	 */
	public CRResetPasswordResult resetPassword(CRResetPasswordUserInfo userInfo);

	/**
	 * 申请重置密码
	 */
	public CRApplyResetPasswordResult applyResetPassword(CRApplyResetPassword applyInfo);
}
