package me.andpay.apos.vas.flow.model;

import java.io.Serializable;

/**
 * Flow data of a product order whose submission failed after payment, kept to submit it again.
 */
public class PurchaseOrderFaildContext implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String paymentMethod;

	private String receiptNo;

	private Serializable shoppingCart;

	private boolean showOutButton;

	private String msgContent;

	private String txnId;

	private String orderTime;

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Serializable getShoppingCart() {
		return shoppingCart;
	}

	public void setShoppingCart(Serializable shoppingCart) {
		this.shoppingCart = shoppingCart;
	}

	public boolean isShowOutButton() {
		return showOutButton;
	}

	public void setShowOutButton(boolean showOutButton) {
		this.showOutButton = showOutButton;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
}
