package me.andpay.credit.api.register;

import me.andpay.credit.api.anno.CRFormData;

/**
 * 注册用户: the last registration form, posted with saveUser. The token and tcId come from the
 * identity check and the phone code steps.
 */
public class CRRegisterUserInfo {

	/** 登录名 */
	@CRFormData(key = CRRegCommonConstant.SUBMIT_LOGIN_NAME)
	private String loginName;

	/** 密码 */
	@CRFormData(key = CRRegCommonConstant.PWD)
	private String pwd;

	/** 确认密码 */
	@CRFormData(key = CRRegCommonConstant.CONFIRM_PWD)
	private String confirmPwd;

	/** email */
	@CRFormData(key = CRRegCommonConstant.EMAIL)
	private String email;

	/** 手机号 */
	@CRFormData(key = CRRegCommonConstant.PHONE_SUBMIT)
	private String phone;

	/** 手机动态验证码 */
	@CRFormData(key = CRRegCommonConstant.MOBILE_VER_CODE)
	private String verCode;

	/** tcId */
	@CRFormData(key = CRRegCommonConstant.TCID)
	private String tcId;

	/** html token */
	@CRFormData(key = CRRegCommonConstant.HTML_TOKEN)
	private String token;

	/** method */
	@CRFormData(key = CRRegCommonConstant.METHOD, val = "saveUser")
	private String remoteMethod;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getConfirmPwd() {
		return confirmPwd;
	}

	public void setConfirmPwd(String confirmPwd) {
		this.confirmPwd = confirmPwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public String getTcId() {
		return tcId;
	}

	public void setTcId(String tcId) {
		this.tcId = tcId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRemoteMethod() {
		return remoteMethod;
	}

	public void setRemoteMethod(String remoteMethod) {
		this.remoteMethod = remoteMethod;
	}
}
