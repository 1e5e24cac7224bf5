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

	public String getAccountIssuerName() {
		return accountIssuerName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public boolean isValid() {
		return valid;
	}

	public String getAccountId() {
		return accountId;
	}
}
