package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class SettleAccountRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String password;

	private boolean transferEncrypted;

	private String settleAccountNo;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTransferEncrypted(boolean transferEncrypted) {
		this.transferEncrypted = transferEncrypted;
	}

	public void setSettleAccountNo(String settleAccountNo) {
		this.settleAccountNo = settleAccountNo;
	}
}
