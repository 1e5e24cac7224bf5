package me.andpay.credit.api.register;

import me.andpay.credit.api.common.CRCommonStringResult;

/**
 * checkLoginNameUsed returns its answer as text; compare it with LOGIN_NAME_USED ("1") and
 * LOGIN_NAME_NOT_USED ("0"). getDefaultUserInfo returns the same type that checkRealUser takes.
 */
public interface CRUserRegisterAction {

	/**
	 * 注册前先进行实名认证
	 * 
	 * @param  registerInfo
	 * @return CRRegCheckRealUserResult
	 */
	public CRRegCheckRealUserResult checkRealUser(CRRegCheckRealUserInfo registerInfo);
	
	/**
	 * 发送手机验证码
	 * 
	 * @param  verCodeInfo
	 * @return CRRegMobileVerCodeResult
	 */
	public CRRegMobileVerCodeResult getMobileVerCode(CRRegMobileVerCodeInfo verCodeInfo);
	
	/**
	 * 校验登录名是否被注册, 相应结果存在String中, 请按constants类去解析
	 * 
	 * @param  loginNameInfo
	 * @return CRCommonStringResult
	 */
	public CRCommonStringResult checkLoginNameUsed(CRRegCheckLoginNameInfo loginNameInfo);
	
	/**
	 * 注册账户
	 * 
	 * @param  registerUserInfo
	 * @return CRRegUserResult
	 */
	public CRRegUserResult registerUser(CRRegisterUserInfo registerUserInfo);
	
	
	/**
	 * 在用户进入注册页面后, 获取注册所需信息(姓名, 手机号, ....)
	 */
	public CRRegCheckRealUserInfo getDefaultUserInfo();
}
