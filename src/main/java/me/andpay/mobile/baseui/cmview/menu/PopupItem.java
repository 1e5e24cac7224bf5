package me.andpay.mobile.baseui.cmview.menu;

/**
 * A row of the popup menu: the text shown and the type handed back when it is picked.
 */
public class PopupItem {

	private String itemName;

	private String itemType;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
}
