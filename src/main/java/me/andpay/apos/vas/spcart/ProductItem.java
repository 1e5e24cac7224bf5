package me.andpay.apos.vas.spcart;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product in the shopping cart and how many units of it.
 */
public class ProductItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;

	private String productType;

	private String productName;

	private String skuNo;

	private String attr;

	private BigDecimal price;

	private String priceName;

	private int unit;

	/**
	 * "1": the product is sold alone, no other product in the same cart.
	 */
	private String exclusive;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public boolean isExclusive() {
		return "1".equals(exclusive);
	}

	public void setExclusive(String exclusive) {
		this.exclusive = exclusive;
	}
}
