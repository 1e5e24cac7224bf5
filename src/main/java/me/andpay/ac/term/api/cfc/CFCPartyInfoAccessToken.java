package me.andpay.ac.term.api.cfc;

import java.io.Serializable;

public class CFCPartyInfoAccessToken implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appAccessToken;

	private String appId;

	private String openId;

	public String getAppAccessToken() {
		return appAccessToken;
	}

	public void setAppAccessToken(String appAccessToken) {
		this.appAccessToken = appAccessToken;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
