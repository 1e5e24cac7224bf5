package me.andpay.apos.kam.service;

import java.math.BigDecimal;

/**
 * 更新账户请求: the account by its id; a balance that differs from the stored one is booked as\na balance change entry.
 */
public class UpdateUserAccountRequest {

	private Integer idAccount;

	private String accountName;

	private String accountOwner;

	private String accountTemplateName;

	private BigDecimal updateAccountBalance;

	private String cardNo;

	private String issueName;

	private String netCompanyName;

	private String netAccount;

	public Integer getIdAccount() {
		return idAccount;
	}

	public void setIdAccount(Integer idAccount) {
		this.idAccount = idAccount;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountOwner() {
		return accountOwner;
	}

	public void setAccountOwner(String accountOwner) {
		this.accountOwner = accountOwner;
	}

	public String getAccountTemplateName() {
		return accountTemplateName;
	}

	public void setAccountTemplateName(String accountTemplateName) {
		this.accountTemplateName = accountTemplateName;
	}

	public BigDecimal getUpdateAccountBalance() {
		return updateAccountBalance;
	}

	public void setUpdateAccountBalance(BigDecimal updateAccountBalance) {
		this.updateAccountBalance = updateAccountBalance;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public String getNetCompanyName() {
		return netCompanyName;
	}

	public void setNetCompanyName(String netCompanyName) {
		this.netCompanyName = netCompanyName;
	}

	public String getNetAccount() {
		return netAccount;
	}

	public void setNetAccount(String netAccount) {
		this.netAccount = netAccount;
	}
}
