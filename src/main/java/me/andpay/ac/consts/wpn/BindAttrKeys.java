/*
 * Keys for attributes attached to a binding; only one key is defined.
 */
package me.andpay.ac.consts.wpn;

public class BindAttrKeys {

	// 登录密码
	public static final String BAK_LOGIN_PASSWORD = "password";
}
