/*
 * Builds an OpenCardContext from a purchase order, and accepts only orders whose first item has
 * product type "01" or "02". Both methods read only the first item, so an empty item list makes
 * get(0) throw.
 */
package me.andpay.apos.vas.helper;

import java.util.List;

import me.andpay.ac.term.api.shop.PurchaseOrderItem;
import me.andpay.apos.dao.model.PurchaseOrderInfo;
import me.andpay.apos.vas.flow.model.OpenCardContext;

public class PCFulfillCtxConvert implements PdFulfillCtxConvert<OpenCardContext> {

	@Override
	public OpenCardContext convert2Context(PurchaseOrderInfo po) {
		OpenCardContext openCardContext = new OpenCardContext();
		openCardContext.setOrderId(po.getOrderId());
		// Product type and quantity come from the first item only, while the sales amount is the
		// order's total.
		openCardContext.setProductType(po.getItems().get(0).getProductType());
		openCardContext.setCardSalesAmt(po.getSalesAmt());
		openCardContext.setCardQuantity(po.getItems().get(0).getUnit());
		return openCardContext;
	}

	@Override
	public boolean isSupport(List<PurchaseOrderItem> items) {
		PurchaseOrderItem tmpItem = items.get(0);
		if("02".equals(tmpItem.getProductType()) || "01".equals(tmpItem.getProductType())) {
			return true;
		}
		return false;
	}
}
