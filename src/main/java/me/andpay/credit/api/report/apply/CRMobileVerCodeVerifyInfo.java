package me.andpay.credit.api.report.apply;

import me.andpay.credit.api.anno.CRFormData;
import me.andpay.credit.api.report.common.CRReportCommonConstant;

/**
 * 快捷申请报告: the code sent to the phone, posted with the token of the apply page.
 */
public class CRMobileVerCodeVerifyInfo {

	@CRFormData(key = "org.apache.struts.taglib.html.TOKEN")
	private String token;

	@CRFormData(key = CRReportCommonConstant.VERIFY_CODE)
	private String verifyCode;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
