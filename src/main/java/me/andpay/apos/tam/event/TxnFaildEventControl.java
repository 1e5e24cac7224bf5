/*
 * Handles the retry and buy-device buttons of the transaction failure page. Retry normally resumes
 * the current flow, re-running the card swipe for transaction type "0200" and stepping back one
 * flow step otherwise. When the page asks for a new flow, retry instead restarts the merchant
 * order-pay flow with a copy of its order context. Buy-device opens the order-system page for code
 * "08" when a URL is configured.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.util.UrlUtil;
import me.andpay.apos.mopm.order.OrderPayContext;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiApplication;

/*
 * 失败页面处理控制器
 */
public class TxnFaildEventControl extends AbstractEventController {

	@Inject
	private TiApplication tiApplication;
	
	@Inject
	private TxnControl txnControl;

	public void onClick(Activity activity, FormBean formBean, View view) {
		TxnFaildActivity txnFaildActivity = (TxnFaildActivity) activity;
		
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		
		if (txnFaildActivity.retryBtn.getId() == view.getId()) {
			if (!txnFaildActivity.isStartNewFlow()) {
				if ("0200".equals(txnContext.getTxnType())) {
					txnControl.retrySwiperInFlow(activity);
				} else {
					TiFlowControlImpl.instanceControl().previousSetup(activity);
				}
			} else {
				// The copy is made from the current flow's context before startFlow and stored
				// after it, with auto login turned off on the copy.
				OrderPayContext oldFlowData = TiFlowControlImpl.instanceControl().getFlowContextData(OrderPayContext.class);
				OrderPayContext newFlowData = oldFlowData.newInstance();
				newFlowData.setNeedAutoLogin(false);
				TiFlowControlImpl.instanceControl().startFlow(txnFaildActivity, "mopm_merchant_order_pay_flow");
				TiFlowControlImpl.instanceControl().setFlowContextData(newFlowData);
				// Clearing the flag makes the next retry on this page take the in-flow path.
				txnFaildActivity.setStartNewFlow(false);
			}
		} else if (txnFaildActivity.purchaseDeviceBtn.getId() == view.getId()) {
			String orderUrl = UrlUtil.getOrderSystemUrl(tiApplication, "08");
			if(StringUtil.isNotBlank(orderUrl)) {
				PageRouterModuleManager.openWithRoute(activity, orderUrl, null);
			}
		}
	}

}
