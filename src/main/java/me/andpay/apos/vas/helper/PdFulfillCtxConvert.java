/*
 * Converts a purchase order into a fulfilment context of type T, with isSupport deciding from the
 * order items whether the converter applies.
 */
package me.andpay.apos.vas.helper;

import java.util.List;

import me.andpay.ac.term.api.shop.PurchaseOrderItem;
import me.andpay.apos.dao.model.PurchaseOrderInfo;

public interface PdFulfillCtxConvert<T> {
	T convert2Context(PurchaseOrderInfo po);
	
	boolean isSupport(List<PurchaseOrderItem> items);
}
