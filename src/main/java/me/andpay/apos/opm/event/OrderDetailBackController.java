/*
 * Closes the order-detail screen on a click by finishing the activity, whatever view was clicked.
 */
package me.andpay.apos.opm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 订单详情单击事件：返回
 */
public class OrderDetailBackController extends AbstractEventController {
	
	public void onClick( Activity activity, FormBean formBean, View v ) {
		activity.finish();
	}
}
