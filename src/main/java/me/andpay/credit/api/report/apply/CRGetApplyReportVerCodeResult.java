package me.andpay.credit.api.report.apply;

import me.andpay.cordova.plugin.network.ActionResponse;

/**
 * 申请报告动态码结果: the form token of the apply page.
 */
public class CRGetApplyReportVerCodeResult extends ActionResponse {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
