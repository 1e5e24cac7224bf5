package me.andpay.apos.scm.model;

/**
 * One key/value row of the user manager list.
 */
public class UserManagerItemModel {

	private String itemKey;
	private String itemValue;

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

}
