/*
 * CRM business type codes, held as the strings "0" and "1".
 */
package me.andpay.ac.consts.crm;

public class BizType {

	public static final String BIZ_CS = "0";
	public static final String BIZ_LEADS = "1";
	
}
