package me.andpay.ac.term.api.auth;

import java.io.Serializable;

public class ChangePasswordRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String authCode;

	private String password;

	private String oldPwd;

	private boolean transferEncrypted;

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public boolean isTransferEncrypted() {
		return transferEncrypted;
	}

	public void setTransferEncrypted(boolean transferEncrypted) {
		this.transferEncrypted = transferEncrypted;
	}
}
