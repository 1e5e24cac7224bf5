package me.andpay.ac.term.api.shop;

import java.io.Serializable;

public class PurchaseOrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productType;

	private String unit;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
