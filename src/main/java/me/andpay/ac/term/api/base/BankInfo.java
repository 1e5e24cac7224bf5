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

	public String getProfile() {
		return profile;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public String getBankName() {
		return bankName;
	}
}
