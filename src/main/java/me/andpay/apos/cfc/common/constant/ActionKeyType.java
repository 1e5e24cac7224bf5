/*
 * String keys that label the kind of action attached to an item: content, link or menu reference.
 */
package me.andpay.apos.cfc.common.constant;

public class ActionKeyType {
	public static final String CONTENT = "content";
	public static final String LINK = "link";
	public static final String REF_MENU = "refMenu";

}
