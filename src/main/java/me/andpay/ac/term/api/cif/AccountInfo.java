package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class AccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountUsage;

	private String accountIssuerName;

	private String accountNo;

	private boolean valid;

	private String accountId;

	public String getAccountUsage() {
		return accountUsage;
	}

	public void setAccountUsage(String accountUsage) {
		this.accountUsage = accountUsage;
	}

	public String getAccountIssuerName() {
		return accountIssuerName;
	}

	public void setAccountIssuerName(String accountIssuerName) {
		this.accountIssuerName = accountIssuerName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
}
