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

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}
}
