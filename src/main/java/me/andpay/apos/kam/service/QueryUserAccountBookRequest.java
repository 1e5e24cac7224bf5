package me.andpay.apos.kam.service;

/**
 * 账本查询条件
 */
public class QueryUserAccountBookRequest {

	private String accountBookId;

	private String accountBookOwner;

	public String getAccountBookId() {
		return accountBookId;
	}

	public void setAccountBookId(String accountBookId) {
		this.accountBookId = accountBookId;
	}

	public String getAccountBookOwner() {
		return accountBookOwner;
	}

	public void setAccountBookOwner(String accountBookOwner) {
		this.accountBookOwner = accountBookOwner;
	}
}
