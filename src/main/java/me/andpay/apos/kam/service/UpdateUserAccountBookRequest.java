package me.andpay.apos.kam.service;

/**
 * 更新账本请求: the book by its id with its new name.
 */
public class UpdateUserAccountBookRequest {

	private String accountBookId;

	private String accountBookName;

	private String accountBookOwner;

	private String accountBookTemplateName;

	public String getAccountBookId() {
		return accountBookId;
	}

	public void setAccountBookId(String accountBookId) {
		this.accountBookId = accountBookId;
	}

	public String getAccountBookName() {
		return accountBookName;
	}

	public void setAccountBookName(String accountBookName) {
		this.accountBookName = accountBookName;
	}

	public String getAccountBookOwner() {
		return accountBookOwner;
	}

	public void setAccountBookOwner(String accountBookOwner) {
		this.accountBookOwner = accountBookOwner;
	}

	public String getAccountBookTemplateName() {
		return accountBookTemplateName;
	}

	public void setAccountBookTemplateName(String accountBookTemplateName) {
		this.accountBookTemplateName = accountBookTemplateName;
	}
}
