/*
 * Lists four campaign user status target types, each a camel-case identifier name such as partyId.
 */
package me.andpay.ac.consts.cms;

public class CampaignUserStatusTargetTypes {
	
	public static final String PARTY_ID                     = "partyId";
	public static final String PHYSICAL_ID             		= "physicalId";
	public static final String ID_NO         				= "idNo";
	public static final String USERNAME 	                = "userName";
}
