/*
 * Carries a flag and a BankAccountInfo together as one result. The class enforces no link between
 * them, so both, either or neither may be set.
 */
package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;

public class FlnAllRepayBankResult {

	private boolean addNewRepayBank;
	
	private BankAccountInfo bankAccountInfo;

	public boolean isAddNewRepayBank() {
		return addNewRepayBank;
	}

	public void setAddNewRepayBank(boolean addNewRepayBank) {
		this.addNewRepayBank = addNewRepayBank;
	}

	public BankAccountInfo getBankAccountInfo() {
		return bankAccountInfo;
	}

	public void setBankAccountInfo(BankAccountInfo bankAccountInfo) {
		this.bankAccountInfo = bankAccountInfo;
	}
}
