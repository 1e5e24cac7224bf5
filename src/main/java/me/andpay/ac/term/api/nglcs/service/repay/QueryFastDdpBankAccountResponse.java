package me.andpay.ac.term.api.nglcs.service.repay;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;

public class QueryFastDdpBankAccountResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BankAccountInfo> bankAccounts;

	public List<BankAccountInfo> getBankAccounts() {
		return bankAccounts;
	}

	public void setBankAccounts(List<BankAccountInfo> bankAccounts) {
		this.bankAccounts = bankAccounts;
	}
}
