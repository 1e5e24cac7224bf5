package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class ResetPasswordRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	private String termResetPasswordCode;

	private String identityCardNo;

	private String password;

	private boolean transferEncrypted;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTermResetPasswordCode(String termResetPasswordCode) {
		this.termResetPasswordCode = termResetPasswordCode;
	}

	public void setIdentityCardNo(String identityCardNo) {
		this.identityCardNo = identityCardNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTransferEncrypted(boolean transferEncrypted) {
		this.transferEncrypted = transferEncrypted;
	}
}
