/*
 * Maps product type codes to drawable ids in a static map filled once at class load.
 * getProductImages returns 0 for any type without an entry, including null.
 */
package me.andpay.apos.vas.helper;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

public class ProductResouceHelper {
	public static Map<String, Integer> productImages = new HashMap<String, Integer>();
	
	static {
		productImages.put("01", R.drawable.com_icon_physical_card_img);
		productImages.put("02", R.drawable.com_icon_virtual_card_img);
	}
	
	public static int getProductImages(String productType) {
		if(productImages != null && productImages.containsKey(productType)) {
			return productImages.get(productType);
		}
		return 0;
	}
}
