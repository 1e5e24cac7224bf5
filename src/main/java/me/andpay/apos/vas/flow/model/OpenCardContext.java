package me.andpay.apos.vas.flow.model;

import java.math.BigDecimal;

/**
 * Flow data of opening stored value cards sold by an order.
 */
public class OpenCardContext implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private String productType;

	private BigDecimal cardSalesAmt;

	private String cardQuantity;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public BigDecimal getCardSalesAmt() {
		return cardSalesAmt;
	}

	public void setCardSalesAmt(BigDecimal cardSalesAmt) {
		this.cardSalesAmt = cardSalesAmt;
	}

	public String getCardQuantity() {
		return cardQuantity;
	}

	public void setCardQuantity(String cardQuantity) {
		this.cardQuantity = cardQuantity;
	}
}
