/*
 * When the fulfil button is clicked on a purchase order detail screen, moves the flow to a step
 * chosen by the order's product type. The order id and a back flag are passed along in a transient
 * string map.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.dao.model.PurchaseOrderInfo;
import me.andpay.apos.vas.activity.PurchaseOrderDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class DetailFulfullBtnClickController extends AbstractEventController {

	@Override
	public void onClick( Activity activity,
			FormBean formBean, View sourceView) {
		PurchaseOrderDetailActivity purchaseOrderDetailActivity = (PurchaseOrderDetailActivity)activity;
		
		Map<String,String> transientContext = new HashMap<String,String>();
		PurchaseOrderInfo info = purchaseOrderDetailActivity.getFlowContextData(PurchaseOrderInfo.class);
		// Both values go in as strings: the order id through toString, and the flag as "true".
		transientContext.put("pid", purchaseOrderDetailActivity.getFlowContextData(PurchaseOrderInfo.class).getOrderId().toString());
		transientContext.put("isBack",Boolean.TRUE.toString());
		// The transition name joins "next-steup-" with the first item's product type, so a type X
		// selects "next-steup-X". The order must therefore contain at least one item.
		purchaseOrderDetailActivity.nextSetup("next-steup-"+info.getItems().get(0).getProductType(),transientContext);
	}

}
