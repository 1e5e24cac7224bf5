package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class ResetPasswordRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;

	private String termResetPasswordCode;

	private String identityCardNo;

	private String password;

	private boolean transferEncrypted;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTermResetPasswordCode() {
		return termResetPasswordCode;
	}

	public void setTermResetPasswordCode(String termResetPasswordCode) {
		this.termResetPasswordCode = termResetPasswordCode;
	}

	public String getIdentityCardNo() {
		return identityCardNo;
	}

	public void setIdentityCardNo(String identityCardNo) {
		this.identityCardNo = identityCardNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isTransferEncrypted() {
		return transferEncrypted;
	}

	public void setTransferEncrypted(boolean transferEncrypted) {
		this.transferEncrypted = transferEncrypted;
	}
}
