/*
 * Holds the login form. Each field with a @CRFormData key pairs with one login-page name from
 * CRLoginCommonConstant, while rememberPassword carries no key. The login action's
 * getDefaultLoginInfo returns this type, and login takes one as input.
 */
package me.andpay.credit.api.login;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.credit.api.anno.CRFormData;

public class CRLoginUserInfo extends ActionResponse {
	
	/** 登录名 */
	@CRFormData(key = CRLoginCommonConstant.LOGIN_NAME)
	private String loginName;
	
	/** 密码 */
	@CRFormData(key = CRLoginCommonConstant.PWD)
	private String loginPwd;
	
	/** 图片验证码, 作为表单参数提交 */
	@CRFormData(key = CRLoginCommonConstant.IMGRC)
	private String picVerCode;
	
	/** 请求参数 date */
	@CRFormData(key = CRLoginCommonConstant.DATE)
	private String date;
	
	/** 是否记住密码 */
	private boolean rememberPassword;
	
	/** method */
	@CRFormData(key = CRLoginCommonConstant.METHOD, val = "login")
	private String remoteMethod;
	
	public CRLoginUserInfo() {
	}
	
	/**
	 * Fills only name, password and captcha; date and remoteMethod stay null and rememberPassword
	 * stays false.
	 */
	public CRLoginUserInfo(String loginName, String loginPwd, String picVerCode) {
		this.loginName = loginName;
		this.loginPwd = loginPwd;
		this.picVerCode = picVerCode;
	}
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public String getPicVerCode() {
		return picVerCode;
	}
	public void setPicVerCode(String picVerCode) {
		this.picVerCode = picVerCode;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public boolean isRememberPassword() {
		return rememberPassword;
	}
	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}
	
	public String getRemoteMethod() {
		return remoteMethod;
	}

	public void setRemoteMethod(String remoteMethod) {
		this.remoteMethod = remoteMethod;
	}
}
