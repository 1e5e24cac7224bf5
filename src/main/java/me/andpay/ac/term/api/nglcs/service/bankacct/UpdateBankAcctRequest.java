package me.andpay.ac.term.api.nglcs.service.bankacct;

import java.io.Serializable;

public class UpdateBankAcctRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankAccountNo;

	private String bankAcctHolderMobileNo;

	private String bankAcctCardType;

	private String bankAcctHolder;

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public String getBankAcctHolderMobileNo() {
		return bankAcctHolderMobileNo;
	}

	public void setBankAcctHolderMobileNo(String bankAcctHolderMobileNo) {
		this.bankAcctHolderMobileNo = bankAcctHolderMobileNo;
	}

	public String getBankAcctCardType() {
		return bankAcctCardType;
	}

	public void setBankAcctCardType(String bankAcctCardType) {
		this.bankAcctCardType = bankAcctCardType;
	}

	public String getBankAcctHolder() {
		return bankAcctHolder;
	}

	public void setBankAcctHolder(String bankAcctHolder) {
		this.bankAcctHolder = bankAcctHolder;
	}
}
