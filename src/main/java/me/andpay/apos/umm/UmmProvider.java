/*
 * Holds public static string tags ("add", "edit") and integer codes (100, 101) for the
 * user-management module.
 */
package me.andpay.apos.umm;

/**
 * 员工管理提供者类
 */
public class UmmProvider {
	//add userinfo 
	public static String SCM_USER_ADD_FROM = "add";
	public static int SCM_USER_EDIT = 100;
	public static String SCM_USER_EDIT_FROM = "edit";
	public static int SCM_USER_STORE = 101;
	
}
