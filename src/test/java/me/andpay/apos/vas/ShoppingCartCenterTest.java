package me.andpay.apos.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

import me.andpay.apos.vas.spcart.ProductItem;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;

/**
 * The shopping cart of a product sale: units and totals follow what is added and taken out, and a
 * product sold alone keeps others out.
 */
public class ShoppingCartCenterTest {

	@Before
	public void emptyCart() {
		ShoppingCartCenter.clearShoppingCard();
	}

	private static ProductItem product(String id, String price, String exclusive) {
		ProductItem item = new ProductItem();
		item.setProductId(id);
		item.setProductType("01");
		item.setProductName("卡" + id);
		item.setPrice(new BigDecimal(price));
		item.setExclusive(exclusive);
		return item;
	}

	@Test
	public void unitsAndTotalFollowAddSubAndDelete() {
		ShoppingCartCenter.addProduct(product("11", "50.00", "0"), 2);
		ShoppingCartCenter.addProduct(product("12", "20.00", "0"));
		ShoppingCartCenter.subProduct(Long.valueOf(11));
		assertEquals(1, ShoppingCartCenter.getProduct(Long.valueOf(11)).getUnit());
		assertEquals(new BigDecimal("70.00"), ShoppingCartCenter.getShoppingCart().getTotalAmt());

		ShoppingCartCenter.deleteProduct(Long.valueOf(12));
		assertEquals(1, ShoppingCartCenter.getShoppingCart().getTotalProduct());
		assertEquals(new BigDecimal("50.00"), ShoppingCartCenter.getShoppingCart().getTotalAmt());
	}

	@Test
	public void exclusiveProductKeepsOthersOut() {
		assertTrue(ShoppingCartCenter.addProduct(product("21", "100.00", "0")));
		assertFalse(ShoppingCartCenter.addProduct(product("22", "10.00", "1")));
		assertEquals(1, ShoppingCartCenter.getShoppingCart().getItemsList().size());
	}
}
