package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class InitPasswordRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String password;

	private boolean transferEncrypted;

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
