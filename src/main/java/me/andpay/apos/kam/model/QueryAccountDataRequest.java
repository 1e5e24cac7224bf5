/*
 * Plain holder of a parent category's id and name, an account book template name and a category
 * owner; it performs no checks, so each field stays null until set.
 */
package me.andpay.apos.kam.model;

public class QueryAccountDataRequest {

	/**
	 * Pairs with fatherCategoryName; nothing here keeps the two consistent.
	 */
	private String fatherCategoryId;

	private String fatherCategoryName;

	private String accountBookTemplateName;

	private String categoryOwner;

	public String getFatherCategoryId() {
		return fatherCategoryId;
	}

	public void setFatherCategoryId(String fatherCategoryId) {
		this.fatherCategoryId = fatherCategoryId;
	}

	public String getFatherCategoryName() {
		return fatherCategoryName;
	}

	public void setFatherCategoryName(String fatherCategoryName) {
		this.fatherCategoryName = fatherCategoryName;
	}

	public String getAccountBookTemplateName() {
		return accountBookTemplateName;
	}

	public void setAccountBookTemplateName(String accountBookTemplateName) {
		this.accountBookTemplateName = accountBookTemplateName;
	}

	public String getCategoryOwner() {
		return categoryOwner;
	}

	public void setCategoryOwner(String categoryOwner) {
		this.categoryOwner = categoryOwner;
	}

}
