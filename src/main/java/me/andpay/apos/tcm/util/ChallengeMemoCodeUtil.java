/*
 * Looks up a tunnel key string for a memo code in a fixed table filled once when the class loads;
 * any code not in the table yields null.
 */
package me.andpay.apos.tcm.util;

import java.util.HashMap;
import java.util.Map;

public class ChallengeMemoCodeUtil {

	private static final Map<String, String> tunnelKeyMap = new HashMap<String, String>();
	
	static{
		// Codes "0" and "1" map to the same key.
		tunnelKeyMap.put("0", "clg_cardHolderCardImage");
		tunnelKeyMap.put("1", "clg_cardHolderCardImage");
		tunnelKeyMap.put("3", "clg_cardHolderIdCardFront");
		tunnelKeyMap.put("4", "clg_cardHolderIdCardBack");
		tunnelKeyMap.put("2", "clg_cardHolderHandCardImage");
	}
	
	public static String getTunnelKey(String memoCode){
		return tunnelKeyMap.get(memoCode);
	}

}
