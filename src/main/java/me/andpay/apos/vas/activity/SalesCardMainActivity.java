package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.CardSalesPaymentMethodEventControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Choice of the payment method of a card sale: cash or card.
 */
@ContentView(R.layout.vas_sales_card_main_layout)
public class SalesCardMainActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CardSalesPaymentMethodEventControl.class)
	@InjectView(R.id.vas_cash_pay_lay)
	public LinearLayout cashPayLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CardSalesPaymentMethodEventControl.class)
	@InjectView(R.id.vas_card_pay_lay)
	public LinearLayout cardPayLay;

}
