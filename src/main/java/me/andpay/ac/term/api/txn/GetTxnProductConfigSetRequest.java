package me.andpay.ac.term.api.txn;

import java.io.Serializable;

public class GetTxnProductConfigSetRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productType;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
