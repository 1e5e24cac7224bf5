/*
 * Describes one row of a settings list: a label, an icon, a flag for the first hint, text for the
 * second hint, an action string and a right-side image. The class holds plain mutable bean state
 * with no validation. Its string constants are fixed Chinese labels for settings entries, and
 * nothing in the class links them to itemName, so callers set the name themselves.
 */
package me.andpay.apos.scm.model;

public class AposSetItemModel {
	
	 /**
	  * The constants are public and final, so any code that compares itemName against them depends
	  * on the exact text.
	  */
	 public static final String WIFI_LOAD = "wifi下自动下载更新版本";
	 public static final String T0_SETTING = "默认即时到账";	  
	 public static final String CHANGE_MERCHANT = "切换商户";	
	 public static final String CHANGE_PASSWORD = "账户安全";
	 public static final String APPLY_CANCEL = "申请注销";
	 public static final String SEE_PROTOCOL = "查看已确认电子协议";
	 public static final String ABOUT_WE = "查看版本";
	 public static final String ABOUT_US = "联系我们";
	 public static final String FEED_BACK = "意见反馈";
	 public static final String SAFE_LOGOUT = "安全退出";
	 public static final String UPDATE_VERSION = "检测版本更新";
	 public static final String CLERK_MANAGER = "店员管理";
	 public static final String GESTURE_PASSWORD = "手势密码";
	private String itemName;
	/**
	 * Left unset, this stays 0, as does rightImageResource.
	 */
	private int itemIconResource;
	/**
	 * The field keeps the is prefix, so the accessors are isShowHint1 and setShowHint1 and the
	 * bean property name is showHint1.
	 */
	private boolean isShowHint1;
	private String itemHint2String;
	private String itemAction;
	private int rightImageResource;
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getItemIconResource() {
		return itemIconResource;
	}
	public void setItemIconResource(int itemIconResource) {
		this.itemIconResource = itemIconResource;
	}
	public String getItemHint2String() {
		return itemHint2String;
	}
	public void setItemHint2String(String itemHint2String) {
		this.itemHint2String = itemHint2String;
	}
	public boolean isShowHint1() {
		return isShowHint1;
	}
	public void setShowHint1(boolean isShowHint1) {
		this.isShowHint1 = isShowHint1;
	}
	public String getItemAction() {
		return itemAction;
	}
	public void setItemAction(String itemAction) {
		this.itemAction = itemAction;
	}
	public int getRightImageResource() {
		return rightImageResource;
	}
	public void setRightImageResource(int rightImageResource) {
		this.rightImageResource = rightImageResource;
	}
	
}
