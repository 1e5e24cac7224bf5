/*
 * Request for checking whether a login name is taken: the name goes under loginname, urlParamNum
 * under URL parameter num, and the method key carries checkRegLoginnameHasUsed.
 */
package me.andpay.credit.api.register;

import me.andpay.credit.api.anno.CRFormData;
import me.andpay.credit.api.anno.CRURLParam;

public class CRRegCheckLoginNameInfo {
	
	@CRFormData(key = CRRegCommonConstant.LOGIN_NAME)
	private String loginName;
	
	@CRURLParam(key = "num")
	private String urlParamNum;
	
	/** 请求method */
	@CRFormData(key = "method", val = "checkRegLoginnameHasUsed")
	private String remoteMethod;
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	/**
	 * Created on first get as "" + Math.random(), a decimal string such as 0.42..., then reused;
	 * setting null makes the next get draw a new one.
	 */
	public String getUrlParamNum() {
		if (this.urlParamNum == null) {
			this.urlParamNum = "" + Math.random();
		}
		return urlParamNum;
	}
	public void setUrlParamNum(String urlParamNum) {
		this.urlParamNum = urlParamNum;
	}
	public String getRemoteMethod() {
		return remoteMethod;
	}
	public void setRemoteMethod(String remoteMethod) {
		this.remoteMethod = remoteMethod;
	}
}
