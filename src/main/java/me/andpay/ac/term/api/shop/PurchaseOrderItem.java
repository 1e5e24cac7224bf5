package me.andpay.ac.term.api.shop;

import java.io.Serializable;

public class PurchaseOrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productType;

	public String getProductType() {
		return productType;
	}
}
