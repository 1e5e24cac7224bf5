package me.andpay.credit.api.login;

import me.andpay.cordova.plugin.network.ActionResponse;

/**
 * 申请重置密码结果: the phone number the code was sent to.
 */
public class CRApplyResetPasswordResult extends ActionResponse {

	private String phoneNumber;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
