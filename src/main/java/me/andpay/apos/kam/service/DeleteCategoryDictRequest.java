package me.andpay.apos.kam.service;

/**
 * 删除类别请求: the category by its id; its name and template find the sub-categories deleted\nwith it.
 */
public class DeleteCategoryDictRequest {

	private String categoryId;

	private String categoryName;

	private String accountBookTemplateName;

	private String categoryOwner;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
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
