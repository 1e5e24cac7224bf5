/*
 * CRM business status codes, held as the strings "0" and "1" rather than booleans.
 */
package me.andpay.ac.consts.crm;

public class BizStatus {
	public final static String BIZ_STATUS_LOCKED = "1"; // 锁定状态
	public final static String BIZ_STATUS_NORMAL = "0"; // 正常状态
}
