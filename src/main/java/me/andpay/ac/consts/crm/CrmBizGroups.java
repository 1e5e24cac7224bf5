/*
 * Short string identifiers for CRM business groups; COLLECTION uses the full word rather than a
 * two-letter code.
 */
package me.andpay.ac.consts.crm;

public class CrmBizGroups {
	
	public final static String CUSTOMER_SERVICE = "cs"; //客服组
	public final static String TELE_MARKET = "tm";		//电话营销组
	public final static String COLLECTION = "collection";	
}
