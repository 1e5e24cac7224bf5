/*
 * Camel-case keys for the party ID and user name in token data.
 */
package me.andpay.ac.consts.cacs;

public class TokenDataKeys {

	public static final String PARTY_ID = "partyId";
	
	public static final String USER_NAME = "userName";
	
}
