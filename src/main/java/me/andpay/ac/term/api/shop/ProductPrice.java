package me.andpay.ac.term.api.shop;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal price;

	private String priceName;

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
}
