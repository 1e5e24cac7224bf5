package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;

/**
 * 银行卡: a bank account shown in the bank list, with its icon, name and number.
 */
public class AllBankInfo {

	private BankAccountInfo accountInfo;

	private int bankIcon;

	private String bankName;

	private String bankNo;

	private String bankType;

	private boolean autoBank;

	public BankAccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(BankAccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public int getBankIcon() {
		return bankIcon;
	}

	public void setBankIcon(int bankIcon) {
		this.bankIcon = bankIcon;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public boolean isAutoBank() {
		return autoBank;
	}

	public void setAutoBank(boolean autoBank) {
		this.autoBank = autoBank;
	}
}
