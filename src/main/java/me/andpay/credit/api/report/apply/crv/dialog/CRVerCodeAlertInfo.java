/*
 * Mutable bean that CRUpayVerAction.upayVerAlert receives to drive a verification-code alert. It
 * holds the mobile number, the title, an SMS code and two flags; strings start null and both flags
 * false until set.
 */
package me.andpay.credit.api.report.apply.crv.dialog;

public class CRVerCodeAlertInfo {

	private String mobile;
	
	/**
	 * Selects between the simple check and the high-level check named in the upayVerAlert comment.
	 */
	private boolean highLevel;
	
	private String smsCode;
	
	private boolean upayVerSuccess;
	
	private String alertTitle;
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public boolean isHighLevel() {
		return highLevel;
	}
	public void setHighLevel(boolean highLevel) {
		this.highLevel = highLevel;
	}
	public String getSmsCode() {
		return smsCode;
	}
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	public boolean isUpayVerSuccess() {
		return upayVerSuccess;
	}
	public void setUpayVerSuccess(boolean upayVerSuccess) {
		this.upayVerSuccess = upayVerSuccess;
	}
	public String getAlertTitle() {
		return alertTitle;
	}
	public void setAlertTitle(String alertTitle) {
		this.alertTitle = alertTitle;
	}
	
}
