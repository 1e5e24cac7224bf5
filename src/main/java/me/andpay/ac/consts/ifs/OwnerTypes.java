/*
 * Codes for the kind of owner an item targets: a party, a party user, or all users.
 */
package me.andpay.ac.consts.ifs;

public interface OwnerTypes {
	public final static String OT_PARTY = "P";//组织ID
	
	public final static String OT_PARTY_USER = "U";//组织员工登录账号
	
	public final static String ALL_USER = "A";//所有人
}
