package me.andpay.ac.term.api.base;

import java.io.Serializable;

public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;

	private String profile;

	private String issuerId;

	private String bankName;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
