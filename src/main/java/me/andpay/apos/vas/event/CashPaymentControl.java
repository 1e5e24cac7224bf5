/*
 * Handles the cash payment screen's pay and back buttons. Before submitting, it checks the entered
 * cash amount against the shopping cart total.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.vas.activity.CashPaymentActivity;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CashPaymentControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity,
			FormBean formBean, View sourceView) {
		CashPaymentActivity activityInstance = (CashPaymentActivity)activity;
		
		if(sourceView.getId() == activityInstance.payButton.getId()){
			BigDecimal amtNumber = APOSNumberFormat.parseToBigDecimal(activityInstance.amtEditText.getText().toString());
			// An amount of exactly zero, or one at least equal to the cart total, submits. For
			// example, with a total of 50.00, entering 0 or 60 submits, while 30 shows the prompt.
			if(amtNumber.compareTo(new BigDecimal("0")) == 0 || amtNumber.compareTo(ShoppingCartCenter.getShoppingCart().getTotalAmt()) >= 0){
				activityInstance.cashPaySubmit();
				return ;
			}else if(amtNumber.compareTo(ShoppingCartCenter.getShoppingCart().getTotalAmt()) < 0){
				PromptDialog aPromptDialog  = new PromptDialog(activity, "提示", "您收取的现金必须大于购买商品的价格");
		    	 aPromptDialog.show();
				return;
			}
		}else if(sourceView.getId() == activityInstance.bacImageView.getId()){
			// The back image returns the flow to its previous step.
			TiFlowControlImpl.instanceControl().previousSetup(activityInstance);
		}
	}

}
