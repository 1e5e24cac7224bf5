/*
 * Starts payment from the order-detail screen. When the card reader is a cloud POS reader it shows
 * a prompt dialog and stops. When the order has no amount it takes the amount the user typed. It
 * then hands the order to OrderPayHelper to send the transaction.
 */
package me.andpay.apos.opm.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.activity.OrderDetailActivity;
import me.andpay.apos.opm.helper.OrderPayHelper;
import me.andpay.apos.tam.action.txn.cloud.CloudPosUtil;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 订单详情单击事件：支付
 */
public class OrderDetailPayController extends AbstractEventController {

	@Inject
	private CardReaderManager cardReaderManager;
	@Inject
	private AposContext aposContext;
	
	public void onClick( Activity activity, FormBean formBean, View v ) {
		OrderDetailActivity orderDetailActivity = (OrderDetailActivity)activity;
		if (CloudPosUtil.isCloudPosCardReader(orderDetailActivity)) {
			String title = ResourceUtil.getString(orderDetailActivity, R.string.tam_cloud_txntype_error_str);
			PromptDialog dialog = new PromptDialog(orderDetailActivity, null, title);
			dialog.show();
			return;
		}
		OrderInfo orderInfo = orderDetailActivity.orderInfo;
		
		//订单金额为0时，需要手动输入金额
		if(orderInfo.getOrderAmt() <= 0.0 || Boolean.TRUE.equals(orderDetailActivity.amountInputET.getTag())){
			orderDetailActivity.amountInputET.setTag(Boolean.TRUE);
			String amountStr = orderDetailActivity.amountInputET.getText().toString().trim();
			// An empty field, or text that does not parse such as "12a", ends the click with no
			// transaction sent and the order amount unchanged.
			if(TextUtils.isEmpty(amountStr)){
				return;
			}
			double amount;
			try {
				amount = Double.parseDouble(amountStr);
			} catch (NumberFormatException e) {
				return;
			}
			orderInfo.setOrderAmt(amount);
		}
		
		OrderPayHelper.sendTxn(orderDetailActivity, orderInfo);
		
	}
}
