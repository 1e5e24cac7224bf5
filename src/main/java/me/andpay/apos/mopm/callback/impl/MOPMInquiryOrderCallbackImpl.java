package me.andpay.apos.mopm.callback.impl;

import me.andpay.ac.term.api.txn.order.InquiryOrderResponse;
import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.mopm.activity.MerchantOrderRealPayActivity;
import me.andpay.apos.opm.callback.InquiryOrderCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * The server's answer on the order handed in: an unpaid order goes on to its payment with the
 * server's amount, anything else is refused.
 */
@CallBackHandler
public class MOPMInquiryOrderCallbackImpl implements InquiryOrderCallback {

	private MerchantOrderRealPayActivity activity;

	public MOPMInquiryOrderCallbackImpl(MerchantOrderRealPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void querySuccess(InquiryOrderResponse inquiryOrderResponse) {
		OrderRecord order = inquiryOrderResponse.getOrderRecords().get(0);
		if (!"0".equals(order.getOrderStatus())) {
			activity.checkOrderFaild("订单已支付");
			return;
		}
		activity.orderAmt = order.getOrderAmt();
		activity.checkOrderSuccess();
	}

	@Override
	public void networkError() {
		activity.checkOrderFaild("网络异常，请稍后再试");
	}

	@Override
	public void queryFaild(String errorMsg) {
		activity.checkOrderFaild(errorMsg);
	}
}
