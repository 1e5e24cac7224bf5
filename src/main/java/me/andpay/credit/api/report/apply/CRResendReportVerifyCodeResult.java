package me.andpay.credit.api.report.apply;

import me.andpay.cordova.plugin.network.ActionResponse;

/**
 * 重新发送身份验证码结果: the status the site answered.
 */
public class CRResendReportVerifyCodeResult extends ActionResponse {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
