/*
 * Opens the signature flow for the transaction on the order detail screen. It starts
 * "com_sign_flow" and then hands the flow a SignContext. That context holds the formatted sales
 * amount, the amount colour, the terminal trace number and time, the back-button flag, and any
 * existing signature picture.
 */
package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.CfcOrderDetailActivity;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.StringConvertor;

public class CfcOrderDetailFillSignController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View eventSource) {
		
		CfcOrderDetailActivity cfcOrderDetailActivity = (CfcOrderDetailActivity ) activity;
		
		PayTxnInfo txnInfo = cfcOrderDetailActivity.getTxnInfo();
		
		// startFlow runs before setFlowContextData here; keep that order when changing this
		// method.
		TiFlowControlImpl.instanceControl().startFlow(activity, "com_sign_flow");

		SignContext signContext = new SignContext();
		signContext.setAmtTextColor(activity.getResources().getColor(R.color.tqm_list_item_amount_col));
		// The raw sales amount is formatted as a currency string for display.
		signContext.setShowAmt(StringConvertor.convert2Currency(txnInfo.getSalesAmt()));
		signContext.setTermTraceNo(txnInfo.getTermTraceNo());
		signContext.setTermTxnTime(txnInfo.getTermTxnTime());
		//显示后退按钮
		signContext.setShowBackBtn(true);
		//idUnderType有值说明已经签过名
		signContext.setIdUnderType(txnInfo.getSignPic());
		
		TiFlowControlImpl.instanceControl().setFlowContextData(signContext);

	}

}
