/*
 * User binding status codes, using the same "1" and "0" values as the card holder statuses.
 */
package me.andpay.ac.consts.wpn;

public class BindUserStatuses {

	public static final String UBDS_BIND = "1"; // 绑定
	public static final String UBDS_UNBIND = "0"; // 解绑
}
