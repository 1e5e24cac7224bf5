/*
 * Holds one popup entry: a type string, a display name, an integer kind and an arbitrary attached
 * object. The int constants name the kinds and run from 0 to 15 without gaps.
 */
package me.andpay.apos.fln.model;

public class PopupItem {
	
	/**
	 * Neither the constructor nor setPopupType checks that a kind is one of these constants, so
	 * any int is accepted.
	 */
	public static final int Eduction=0;
	public static final int Marriage = 1;
	public static final int SpouseInfo = 2;
	public static final int Sex=3;
	public static final int House=4;
	public static final int JobType=5;
	public static final int CompanySize=6;
	public static final int ImmediateRelationShip=7;
	public static final int OtherRelationShip1=8;
	public static final int OtherRelationShip2=9;
	public static final int ImmediateRelationInfo=10;
	public static final int OtherRelationInfo1=11;
	public static final int OtherRelationInfo2=12;
	public static final int Contact=13;
	public static final int Time=14;
	public static final int Protocol=15;

	private String itemType;
	
	private String itemName;
	
	/**
	 * An unset popupType is 0, the same value as Eduction, so an item built by the empty
	 * constructor cannot be told apart from that kind by this field alone.
	 */
	private int popupType;
	
	/**
	 * Typed as Object, so readers must cast it back to what was stored. A wrong cast fails at run
	 * time with ClassCastException.
	 */
	private Object itemObject;
	
	public PopupItem(){
		
	}
	
	/**
	 * Sets type, name and kind only. itemObject stays null until setItemObject is called.
	 */
	public PopupItem(String itemType, String itemName,int popupType) {
		this.itemType = itemType;
		this.itemName = itemName;
		this.popupType=popupType;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getPopupType() {
		return popupType;
	}

	public void setPopupType(int popupType) {
		this.popupType = popupType;
	}

	public Object getItemObject() {
		return itemObject;
	}

	public void setItemObject(Object itemObject) {
		this.itemObject = itemObject;
	}
	
}
