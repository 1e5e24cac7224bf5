package me.andpay.apos.mopm.activity;

import android.os.Bundle;

import com.google.inject.Inject;

import java.math.BigDecimal;

import me.andpay.ac.term.api.txn.order.InquiryOrderRequest;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.mopm.callback.MerchantOrderPayCallback;
import me.andpay.apos.mopm.callback.impl.MOPMInquiryOrderCallbackImpl;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.apos.mopm.order.OrderPayContext;
import me.andpay.apos.opm.action.QueryOrderAction;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;

/**
 * Checks the order handed in (an order id and the merchant party that receives it) with the server
 * and pays its amount.
 */
public class MerchantOrderRealPayActivity extends AposBaseActivity implements MerchantOrderPayCallback {

	@Inject
	private TxnControl txnControl;

	/** The order's amount as the server has it. */
	public BigDecimal orderAmt;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		OrderPayContext orderPayContext = OrderPayUtil.getOrderPayContext();
		if (orderPayContext == null || orderPayContext.getOrderPayRequest() == null
				|| StringUtil.isBlank(orderPayContext.getOrderPayRequest().getOrderId())) {
			checkOrderFaild("订单信息不完整");
			return;
		}
		InquiryOrderRequest inquiryOrderRequest = new InquiryOrderRequest();
		inquiryOrderRequest.setOrderRefNo(orderPayContext.getOrderPayRequest().getOrderId());
		EventRequest request = generateSubmitRequest(this);
		request.open(QueryOrderAction.DOMAIN_NAME, QueryOrderAction.INQUIRY_ORDER, EventRequest.Pattern.async);
		request.getSubmitData().put("inquiryOrderRequest", inquiryOrderRequest);
		request.callBack(new MOPMInquiryOrderCallbackImpl(this));
		request.submit();
	}

	@Override
	public void checkOrderSuccess() {
		OrderPayUtil.submitTxn(this, txnControl);
		TxnContext txnContext = txnControl.getTxnContext();
		txnContext.setSalesAmt(orderAmt);
		txnContext.setAmtFomat("￥" + APOSNumberFormat.format(orderAmt));
		finish();
	}

	@Override
	public void checkOrderFaild(String message) {
		PromptDialog dialog = new PromptDialog(this, null, message);
		dialog.show();
	}
}
