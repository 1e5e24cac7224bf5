/*
 * Holds one node of a menu tree: display text, type, level, action, status, target URL and an
 * optional list of child nodes. The child list is created lazily by the add methods. The getters
 * and removers treat a null list as "no children".
 */
package me.andpay.apos.cfc.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 菜单元素
 */
public class MenuItemModel implements Serializable{

	private static final long serialVersionUID = 1L;
	//元素显示的文本内容
	private String itemName;
	//元素的类型
	private String itemType;
	//元素的层级
	private String itemLevel;
	//元素的跳转方式
	private String itemAction;
	//元素的状态
	private String itemStatus;
	//跳转的链接地址
	private String itemGoUrl;
	//子元素的集合
	private List<MenuItemModel> childrenMenuItems;
	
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
	public String getItemLevel() {
		return itemLevel;
	}
	public void setItemLevel(String itemLevel) {
		this.itemLevel = itemLevel;
	}
	public String getItemAction() {
		return itemAction;
	}
	public void setItemAction(String itemAction) {
		this.itemAction = itemAction;
	}
	public String getItemStatus() {
		return itemStatus;
	}
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}
	public String getItemGoUrl() {
		return itemGoUrl;
	}
	public void setItemGoUrl(String itemGoUrl) {
		this.itemGoUrl = itemGoUrl;
	}
	/**
	 * Two items are equal when name, type, level, action and go-URL all match, with null equal to
	 * null. Status and children are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean res = false;
		if(obj == null) return false;
		// Class names are compared, so an instance of a subclass is never equal to a plain
		// MenuItemModel.
		if(!this.getClass().getName().equals(obj.getClass().getName())) return false;
		MenuItemModel model = (MenuItemModel) obj;
		if( Objects.equals(this.itemName, model.getItemName())  &&
			Objects.equals(this.itemType, model.getItemType())  &&
			Objects.equals(this.itemLevel, model.getItemLevel())  &&
			Objects.equals(this.itemAction, model.getItemAction()) &&
			Objects.equals(this.itemGoUrl, model.getItemGoUrl())
			){
			res = true;
		}
		return res;
	}
	
	/**
	 * A list that exists but is empty counts the same as no list.
	 */
	public boolean hasChildrenMenuItems(){
		if(this.childrenMenuItems == null || this.childrenMenuItems.size() <= 0){
			return false;
		}
		return true;
	}
	
	public List<MenuItemModel> getChildrenMenuItems() {
		return childrenMenuItems;
	}
	
	/**
	 * Only the upper bound is checked, and an index past the end gives null. For example, with 2
	 * children index 2 returns null, but a negative index reaches List.get, which throws.
	 */
	public MenuItemModel getMenuItemModel(int index){
		if(this.childrenMenuItems == null){
			return null;
		} 
		if(index > this.childrenMenuItems.size()-1){
			return null;
		}
		return this.childrenMenuItems.get(index);
	}
	
	/**
	 * Returns the first child whose name equals itemName, or null if none matches or there are no
	 * children.
	 */
	public MenuItemModel getMenuItemModel(String itemName){
		if(this.childrenMenuItems == null){
			return null;
		} 
		for(MenuItemModel model : this.childrenMenuItems){
			if(model.getItemName().equals(itemName)){
				return model;
			}
		}
		return null;
	}
	
	public void addMenuItem(MenuItemModel menuItem){
		if(this.childrenMenuItems == null){
			this.childrenMenuItems = new ArrayList<MenuItemModel>();
		}
		this.childrenMenuItems.add(menuItem);
	}
	
	/**
	 * An index equal to the size appends. For example, with 2 children index 2 appends and index 3
	 * throws. The list is still created before that check.
	 */
	public void addMenuItem(int index, MenuItemModel menuItem){
		if(this.childrenMenuItems == null){
			this.childrenMenuItems = new ArrayList<MenuItemModel>();
		}
		if(this.childrenMenuItems.size() < index){
			throw new ArrayIndexOutOfBoundsException();
		}
		this.childrenMenuItems.add(index, menuItem);
	}
	
	/**
	 * An out-of-range index is ignored rather than thrown, e.g. index 2 on a list of 2 does
	 * nothing.
	 */
	public void removeMenuItem(int index){
		if(this.childrenMenuItems == null){
			return;
		}
		if(this.childrenMenuItems.size()-1 < index){
			return;
		}
		this.childrenMenuItems.remove(index);
	}
	
	/**
	 * Removes the first child that is equal under equals(), so a different instance with the same
	 * five fields is removed too.
	 */
	public void removeMenuItem(MenuItemModel menuItem){
		if(this.childrenMenuItems == null){
			return;
		}
		this.childrenMenuItems.remove(menuItem);
	}

	/**
	 * Stores the caller's list as given, so later addMenuItem calls change that same list.
	 */
	public void setChildrenMenuItems(List<MenuItemModel> childrenMenuItems) {
		this.childrenMenuItems = childrenMenuItems;
	}
	
}
