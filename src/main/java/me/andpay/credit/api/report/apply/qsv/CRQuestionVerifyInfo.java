/*
 * Request handed to CRQuestionVerifyAction.startQuestionVerify. Three fields are tagged with form
 * keys and fixed vals: method "checkishasreport", authtype "2" and ApplicationOption "21". The
 * token is tagged with the Struts token key and no val, while verType carries no tag and is an int
 * defaulting to 0.
 */
package me.andpay.credit.api.report.apply.qsv;

import me.andpay.credit.api.anno.CRFormData;
import me.andpay.credit.api.report.common.CRReportCommonConstant;

public class CRQuestionVerifyInfo {
	@CRFormData(key = CRReportCommonConstant.METHOD, val = "checkishasreport")
	private String remoteMethod;
	
	@CRFormData(key = CRReportCommonConstant.AUTH_TYPE, val = "2")
	private String authType;
	
	@CRFormData(key = CRReportCommonConstant.APPLICATION_OPTION, val = "21")
	private String applitionOption;
	
	@CRFormData(key = "org.apache.struts.taglib.html.TOKEN")
	private String token;

	private int verType;

	public String getRemoteMethod() {
		return remoteMethod;
	}

	public void setRemoteMethod(String remoteMethod) {
		this.remoteMethod = remoteMethod;
	}
	
	public int getVerType() {
		return verType;
	}

	public void setVerType(int verType) {
		this.verType = verType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
}
