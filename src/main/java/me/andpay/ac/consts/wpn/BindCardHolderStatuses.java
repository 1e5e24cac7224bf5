/*
 * Card holder binding status codes, stored as the strings "1" and "0".
 */
package me.andpay.ac.consts.wpn;

public class BindCardHolderStatuses {

	public static final String UBDS_BIND = "1"; // 绑定
	public static final String UBDS_UNBIND = "0"; // 解绑

}
