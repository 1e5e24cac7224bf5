/*
 * Sends a click on the sales-card screen's cash or card payment layout to the matching flow step,
 * but only while the shopping cart holds products. The chosen method is stored in the flow's
 * ProductSalesContext as a code string: "0" for cash and "1" for card.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.vas.activity.SalesCardMainActivity;
import me.andpay.apos.vas.flow.model.ProductSalesContext;
import me.andpay.apos.vas.spcart.ShoppingCartCenter;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CardSalesPaymentMethodEventControl extends AbstractEventController {

	@Inject
	private LocationService locationService;

	@Override
	public void onClick( Activity activity, FormBean formBean,
			View sourceView) {
		SalesCardMainActivity activityInstance = (SalesCardMainActivity)activity;

		ProductSalesContext productSalesContext = TiFlowControlImpl.instanceControl().getFlowContextData(ProductSalesContext.class);
		// A total of zero or less blocks both payment paths. The prompt names the first item in
		// the cart's list and says a quantity of 0 cannot be bought.
		if(ShoppingCartCenter.getShoppingCart().getTotalProduct() <= 0){
			 PromptDialog aPromptDialog  = new PromptDialog(activityInstance, "提示", "您无法购买数量为0的"+ShoppingCartCenter.getShoppingCart().getItemsList().get(0).getProductName()+"。");
	    	 aPromptDialog.show();
			 return;
		}
		
		// The clicked view is matched by id against the activity's two payment layouts. A click
		// from any other view does nothing.
		if(activityInstance.cashPayLay.getId() == sourceView.getId()){
			productSalesContext.setPaymeneMethed("0");
			TiFlowControlImpl.instanceControl().nextSetup(activityInstance, "cash_payment");
		}else if(activityInstance.cardPayLay.getId() == sourceView.getId()){
			// For card, the flow step advances before the method code is set, while cash sets the
			// code first.
			TiFlowControlImpl.instanceControl().nextSetup(activityInstance, "card_payment");
			productSalesContext.setPaymeneMethed("1");
		}	
	}
}
