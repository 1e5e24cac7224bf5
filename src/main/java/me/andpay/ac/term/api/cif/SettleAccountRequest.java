package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class SettleAccountRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String password;

	private boolean transferEncrypted;

	private String settleAccountNo;

	private String settleAccountHolder;

	private String settleAccountPrimaryBankName;

	private String settleAccountBankCnaps;

	private String settleAccountCityCode;

	private String settleAccountBankName;

	private boolean settleAccountCorpFlag;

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

	public String getSettleAccountNo() {
		return settleAccountNo;
	}

	public void setSettleAccountNo(String settleAccountNo) {
		this.settleAccountNo = settleAccountNo;
	}

	public String getSettleAccountHolder() {
		return settleAccountHolder;
	}

	public void setSettleAccountHolder(String settleAccountHolder) {
		this.settleAccountHolder = settleAccountHolder;
	}

	public String getSettleAccountPrimaryBankName() {
		return settleAccountPrimaryBankName;
	}

	public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
		this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
	}

	public String getSettleAccountBankCnaps() {
		return settleAccountBankCnaps;
	}

	public void setSettleAccountBankCnaps(String settleAccountBankCnaps) {
		this.settleAccountBankCnaps = settleAccountBankCnaps;
	}

	public String getSettleAccountCityCode() {
		return settleAccountCityCode;
	}

	public void setSettleAccountCityCode(String settleAccountCityCode) {
		this.settleAccountCityCode = settleAccountCityCode;
	}

	public String getSettleAccountBankName() {
		return settleAccountBankName;
	}

	public void setSettleAccountBankName(String settleAccountBankName) {
		this.settleAccountBankName = settleAccountBankName;
	}

	public boolean isSettleAccountCorpFlag() {
		return settleAccountCorpFlag;
	}

	public void setSettleAccountCorpFlag(boolean settleAccountCorpFlag) {
		this.settleAccountCorpFlag = settleAccountCorpFlag;
	}
}
