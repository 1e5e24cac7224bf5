package me.andpay.apos.vas.spcart;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The products picked for one sale, in the order they were added, with their total amount and
 * unit count.
 */
public class ShoppingCart implements Serializable {

	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, ProductItem> itemMap = new LinkedHashMap<String, ProductItem>();

	private String productType;

	private BigDecimal totalAmt = new BigDecimal("0");

	private int totalProduct;

	public Map<String, ProductItem> getItemMap() {
		return itemMap;
	}

	public List<ProductItem> getItemsList() {
		return new ArrayList<ProductItem>(itemMap.values());
	}

	public Set<String> getProductIds() {
		return itemMap.keySet();
	}

	public void putItem(ProductItem item) {
		itemMap.put(item.getProductId(), item);
	}

	public ProductItem deleteItem(Long productId) {
		return itemMap.remove(String.valueOf(productId));
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public BigDecimal getTotalAmt() {
		return totalAmt;
	}

	public void setTotalAmt(BigDecimal totalAmt) {
		this.totalAmt = totalAmt;
	}

	public int getTotalProduct() {
		return totalProduct;
	}

	public void setTotalProduct(int totalProduct) {
		this.totalProduct = totalProduct;
	}
}
