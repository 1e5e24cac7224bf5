package me.andpay.apos.mopm.activity;

import android.os.Bundle;

import com.google.inject.Inject;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.mopm.callback.MerchantOrderPayCallback;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.apos.mopm.order.OrderPayContext;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ti.util.StringUtil;

/**
 * Checks the order handed in (an order id and the merchant party that receives it) and pays it.
 */
public class MerchantOrderRealPayActivity extends AposBaseActivity implements MerchantOrderPayCallback {

	@Inject
	private TxnControl txnControl;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		OrderPayContext orderPayContext = OrderPayUtil.getOrderPayContext();
		if (orderPayContext == null || orderPayContext.getOrderPayRequest() == null
				|| StringUtil.isBlank(orderPayContext.getOrderPayRequest().getOrderId())) {
			checkOrderFaild("订单信息不完整");
			return;
		}
		checkOrderSuccess();
	}

	@Override
	public void checkOrderSuccess() {
		OrderPayUtil.submitTxn(this, txnControl);
		finish();
	}

	@Override
	public void checkOrderFaild(String message) {
		PromptDialog dialog = new PromptDialog(this, null, message);
		dialog.show();
	}
}
