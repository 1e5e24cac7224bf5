/*
 * Maps card association codes to drawable ids for card brand icons. The map is filled once in the
 * static block. getId upper-cases the code before the lookup, so "vi" and "VI" both match, and it
 * falls back to the UnionPay icon for blank or unknown codes.
 */
package me.andpay.apos.tam;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

public class CardOrgImageMap {
	public static Map<String, Integer> cardMap = new HashMap<String, Integer>();
	
	static {
		cardMap.put("UP", R.drawable.com_icon_unionpay_img);//银联
		cardMap.put("VI", R.drawable.com_icon_visa_img);//VISA
		cardMap.put("MC", R.drawable.com_icon_mastercard_img);//MC
		cardMap.put("DC", R.drawable.com_icon_dinersclub_img);//大莱
		cardMap.put("AX", R.drawable.com_icon_americaexpress_img);//运通
		cardMap.put("PC", R.drawable.com_icon_andpaycard_img);//宝卡
		
	}
	
	public static int getId(String cardOrg){
		
		if(StringUtil.isBlank(cardOrg)){
			
			return R.drawable.com_icon_unionpay_img;
		}
		
		int cardOrgId;
		// A missing key returns null, so this check keeps the unboxing on the next line from
		// throwing.
		if(cardMap.get(cardOrg.toUpperCase()) != null){
			
			cardOrgId = cardMap.get(cardOrg.toUpperCase());
			
		}else{
			
			cardOrgId = R.drawable.com_icon_unionpay_img;
		}
		
		return cardOrgId;
	}
}
