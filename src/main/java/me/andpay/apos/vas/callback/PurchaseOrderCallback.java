/*
 * Reports the placed purchase order, or a network error while placing it.
 */
package me.andpay.apos.vas.callback;

import me.andpay.ac.term.api.shop.PurchaseOrder;

public interface PurchaseOrderCallback {
	public void placeOrderSuccess(PurchaseOrder order);
	
	public void networkError();
	
}
