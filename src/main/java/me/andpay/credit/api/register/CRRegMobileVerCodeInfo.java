/*
 * Request for a registration SMS code: the phone goes under mobileTel, the same value as the PHONE
 * constant, and the method key carries getAcvitaveCode.
 */
package me.andpay.credit.api.register;

import me.andpay.credit.api.anno.CRFormData;

public class CRRegMobileVerCodeInfo {
	/** 用户手机号 */
	@CRFormData(key = "mobileTel")
	private String phone;
	
	/** 请求ｍｅｔｈｏｄ */
	@CRFormData(key = "method", val = "getAcvitaveCode")
	private String remoteMethod;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRemoteMethod() {
		return remoteMethod;
	}
	public void setRemoteMethod(String remoteMethod) {
		this.remoteMethod = remoteMethod;
	}
}
