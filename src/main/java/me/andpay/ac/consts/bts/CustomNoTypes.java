/*
 * Builds customer numbers by putting a type tag, which ends in a colon, in front of a value.
 */
package me.andpay.ac.consts.bts;

public class CustomNoTypes {
	
	public static final String PARTY_ID = "partyId:";
	
	//身份证翻译
	public static final String ID_TOKEN = "idToken:";
	

	/**
	 * Plain concatenation: ("partyId:", "123") gives "partyId:123", and a null custom gives
	 * "partyId:null".
	 */
	public static String genCustomNo(String customType, String custom) {
		return customType + custom;

	}
}
