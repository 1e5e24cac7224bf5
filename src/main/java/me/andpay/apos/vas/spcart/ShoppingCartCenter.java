/*
 * Keeps one process-wide shopping cart in a static field and updates its items, unit total and
 * amount total together on every add, subtract and delete. The first item added fixes the cart's
 * product type. After that, an exclusive item is refused unless its id is already in the cart.
 * clearShoppingCard swaps in a new cart, so a reference taken earlier from getShoppingCart keeps
 * the old contents.
 */
package me.andpay.apos.vas.spcart;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物清单管理
 *
 *
 */
public class ShoppingCartCenter  {
	
	private static ShoppingCart shoppingCart = new ShoppingCart();
	
	public static void clearShoppingCard() {
        shoppingCart = new ShoppingCart();
    }
	
	public static ShoppingCart getShoppingCart() {
		return shoppingCart;
	}
	
	public static ProductItem getProduct(Long productId) {
		return shoppingCart.getItemMap().get(String.valueOf(productId));
	}
	
	public static boolean addProduct(ProductItem item)  {
		return addProduct(item, 1);
	}
	
	public static boolean addProduct(ProductItem item, int number) {
		if(shoppingCart.getItemsList().size() == 0) {
			shoppingCart.setProductType(item.getProductType());
		} else {
			// The exclusivity check runs only on a non-empty cart, so an exclusive item can always
			// be the first one added.
			if(item.isExclusive() && !shoppingCart.getProductIds().contains(item.getProductId())) {
				return false;
			}
		}
		
		ProductItem itemAdded = shoppingCart.getItemMap().get(item.getProductId());
		if(itemAdded == null) {
			item.setUnit(number);
			shoppingCart.putItem(item);
		} else {
			itemAdded.setUnit(itemAdded.getUnit() + number);
		}
		// The total grows by price times number, taking the price from the passed item even when
		// an existing entry was incremented. For example, price 12.50 with number 2 adds 25.00.
		shoppingCart.setTotalAmt(shoppingCart.getTotalAmt().add(item.getPrice().multiply(new BigDecimal(number))));
		shoppingCart.setTotalProduct(shoppingCart.getTotalProduct() + number);
		return true;
	}
	
	public static void addProduct(List<ProductItem> items) {
		for(ProductItem tmpItem : items) {
			addProduct(tmpItem);
		}
	}
	
	public static void deleteProduct(Long productId) {
		// The whole unit count of the removed item, and its value, come off both totals.
		ProductItem delItem = shoppingCart.deleteItem(productId);
		shoppingCart.setTotalProduct(shoppingCart.getTotalProduct() - delItem.getUnit());
		shoppingCart.setTotalAmt(shoppingCart.getTotalAmt().subtract(delItem.getPrice().multiply(new BigDecimal(delItem.getUnit()))));
	}
	
	public static ProductItem subProduct(Long productId, int subNumber) {
		ProductItem tmpItem = shoppingCart.getItemMap().get(String.valueOf(productId));
		if(tmpItem != null) {
			// Totals and units drop by subNumber, but the entry stays in the map even at zero
			// units; only deleteProduct removes it.
			shoppingCart.setTotalProduct(shoppingCart.getTotalProduct() - subNumber);
			shoppingCart.setTotalAmt(shoppingCart.getTotalAmt().subtract(tmpItem.getPrice().multiply(new BigDecimal(subNumber))));
			tmpItem.setUnit(tmpItem.getUnit() - subNumber);
			return tmpItem;
		}
		return null;
	}
	
	public static ProductItem subProduct(Long productId) {
		return subProduct(productId, 1);
	}
	
	public static boolean isEmpty() {
		if(shoppingCart.getItemsList().isEmpty()) {
			return true;
		}
		return false;
	}
}
