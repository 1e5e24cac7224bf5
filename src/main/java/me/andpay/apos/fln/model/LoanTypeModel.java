package me.andpay.apos.fln.model;

/**
 * 借款用途: the product type a loan is taken for, with its icon and text.
 */
public class LoanTypeModel {

	private String productType;

	private String describe;

	private int icon;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
