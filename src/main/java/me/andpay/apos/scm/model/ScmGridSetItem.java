/*
 * Holds the icon id, name and tip text for one settings grid item through plain getters and
 * setters with no validation; unset fields stay 0 or null.
 */
package me.andpay.apos.scm.model;

public class ScmGridSetItem {

	private int itemIconResId;
	private String itemName;
	private String itemTip;
	
	public int getItemIconResId() {
		return itemIconResId;
	}
	public void setItemIconResId(int itemIconResId) {
		this.itemIconResId = itemIconResId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemTip() {
		return itemTip;
	}
	public void setItemTip(String itemTip) {
		this.itemTip = itemTip;
	}

	
	
}
