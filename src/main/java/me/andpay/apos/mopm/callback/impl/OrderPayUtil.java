package me.andpay.apos.mopm.callback.impl;

import android.app.Activity;
import android.content.Intent;

import me.andpay.apos.mopm.activity.MerchantOrderRealPayActivity;
import me.andpay.apos.mopm.order.OrderPayContext;
import me.andpay.apos.tam.callback.impl.TxnCallbackImpl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Merchant order payment: an order handed in by another app is paid through
 * mopm_merchant_order_pay_flow, and the app then goes back to the caller.
 */
public class OrderPayUtil {

	/**
	 * App context key set while an order handed in by another app is being paid.
	 */
	public static final String ORDER_PAY_FLAG = "mopm_order_pay";

	public static boolean isOrderPay(TiContext appContext) {
		return appContext != null && appContext.getAttribute(ORDER_PAY_FLAG) != null;
	}

	public static OrderPayContext getOrderPayContext() {
		return TiFlowControlImpl.instanceControl().getFlowContextData(OrderPayContext.class);
	}

	/**
	 * After the login the order is checked on the real pay screen, which then pays it.
	 */
	public static void goToOrderCheck(Activity activity) {
		activity.startActivity(new Intent(activity, MerchantOrderRealPayActivity.class));
		activity.finish();
	}

	/**
	 * Starts the card payment of the order in the order pay flow; the order context stays flow
	 * data beside the transaction.
	 */
	public static void submitTxn(Activity activity, TxnControl txnControl) {
		OrderPayContext orderPayContext = getOrderPayContext();
		TxnContext txnContext = txnControl.init();
		txnControl.setTxnCallback(new TxnCallbackImpl(RoboGuiceUtil.getInjectObject(CardReaderManager.class, activity)));
		txnContext.setNeedPin(true);
		txnContext.setTxnType("0200");
		txnContext.setExtTraceNo(orderPayContext.getOrderPayRequest().getOrderId());
		txnContext.setExtType("0");
		TiFlowControlImpl.instanceControl().startFlow(activity, "mopm_merchant_order_pay_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
		TiFlowControlImpl.instanceControl().setFlowContextData(orderPayContext);
	}

	/**
	 * The order was not paid: the order pay mode ends and the caller gets a cancelled result.
	 */
	public static void failBackApp(Activity activity) {
		if (activity instanceof TiActivity) {
			((TiActivity) activity).getAppContext().removeAttribute(ORDER_PAY_FLAG);
		}
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
