/*
 * Builds a cart ProductItem from a stored ProductInfo, and formats unit counts for display.
 */
package me.andpay.apos.vas.spcart;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.shop.ProductPrice;
import me.andpay.apos.dao.model.ProductInfo;

public class ShoppingCartHelper {

	public static ProductItem productInfoConvertItem(ProductInfo productInfo) {
		ProductItem productItem = new ProductItem();
		productItem.setProductType(productInfo.getProductType());
		productItem.setAttr(productItem.getAttr());
		List<ProductPrice> prices = productInfo.getPrices();
		// Only the first price is used. A product without prices gets price 0 and no price name.
		if(prices != null && prices.size() > 0) {
			productItem.setPrice(prices.get(0).getPrice());
			productItem.setPriceName(prices.get(0).getPriceName());
		} else {
			productItem.setPrice(new BigDecimal("0"));
		}
		productItem.setProductId(productInfo.getProductId());
		// A new item starts at one unit, but ShoppingCartCenter.addProduct overwrites this with
		// the number added when the item is new to the cart.
		productItem.setUnit(1);
		productItem.setSkuNo(productInfo.getSkuNo());
		productItem.setProductName(productInfo.getName());
		productItem.setExclusive(productInfo.getExclusive());
		
		return productItem;
	}
	
	public static String getProductUnit(int productUnit) {
		// For example, 120 gives "99+", 99 gives "99", and a negative count keeps its sign, as in
		// "-3".
		if(productUnit > 99) {
			return "99+";
		}
		
		Integer temp = Integer.valueOf(productUnit);
		return temp.toString();
	}
}
