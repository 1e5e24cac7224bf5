package me.andpay.apos.vas.flow.model;

/**
 * Flow data of a product sale: the payment method, "0" cash, "1" card.
 */
public class ProductSalesContext implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String paymeneMethed;

	public String getPaymeneMethed() {
		return paymeneMethed;
	}

	public void setPaymeneMethed(String paymeneMethed) {
		this.paymeneMethed = paymeneMethed;
	}
}
