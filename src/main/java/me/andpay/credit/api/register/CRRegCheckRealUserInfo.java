/*
 * Identity-check form used before registration, and also what the register action's
 * getDefaultUserInfo returns. Tagged fields pair with userInfoVO keys from CRRegCommonConstant,
 * the picture captcha, a fixed 1=on pair, the checkIdentity method and the Struts page token.
 * Fields start null; fixed values exist only in annotation val attributes.
 */
package me.andpay.credit.api.register;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.credit.api.anno.CRFormData;

/**
 * 注册前先进行实名校验
 */
public class CRRegCheckRealUserInfo extends ActionResponse {
	
	/** 真实姓名 */
	@CRFormData(key = CRRegCommonConstant.REAL_NAME)
	private String realName;
	
	/** 证件号 */
	@CRFormData(key = CRRegCommonConstant.CRENO)
	private String creno;
	
	/** 证件类型（不需要用户输入数据，默认为 “0” ） */
	@CRFormData(key = CRRegCommonConstant.CRE_TYPE, val = "0")
	private String creType;
	
	/** 手机号 */
	private String phoneNumber;
	
	/** 图片验证码 */
	@CRFormData(key = CRRegCommonConstant.IMGRC)
	private String verCode;
	
	/** form data */
	@CRFormData(key = "1", val = "on")
	private String formData1;
	
	/** request method */
	@CRFormData(key = "method", val = "checkIdentity")
	private String remoteMethod;
	
	/** html token */
	@CRFormData(key = "org.apache.struts.taglib.html.TOKEN")
	private String token;

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRealName() {
		return realName;
	}

	public void setCreno(String creno) {
		this.creno = creno;
	}

	public String getCreno() {
		return creno;
	}

	/**
	 * Returns null until set; the "0" certificate type is the annotation val, not a field
	 * initializer.
	 */
	public String getCreType() {
		return creType;
	}

	public void setCreType(String creType) {
		this.creType = creType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	/**
	 * Key "1" with val on matches FORM_DATA_1 in CRRegCommonConstant.
	 */
	public String getFormData1() {
		return formData1;
	}

	public void setFormData1(String formData1) {
		this.formData1 = formData1;
	}

	public String getRemoteMethod() {
		return remoteMethod;
	}

	public void setRemoteMethod(String remoteMethod) {
		this.remoteMethod = remoteMethod;
	}

	/**
	 * The token shares its form key with HTML_TOKEN and with the reset-password result's token.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
