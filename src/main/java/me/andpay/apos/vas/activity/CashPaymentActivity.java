package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.CashPaymentControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Cash payment of the shopping cart: the cash received is typed in and checked against the total.
 */
@ContentView(R.layout.vas_cash_payment_layout)
public class CashPaymentActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CashPaymentControl.class)
	@InjectView(R.id.vas_cash_back_img)
	public ImageView bacImageView;

	@InjectView(R.id.vas_cash_amt_edit)
	public EditText amtEditText;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CashPaymentControl.class)
	@InjectView(R.id.vas_cash_pay_btn)
	public Button payButton;

	/**
	 * The cash covers the cart: the sale goes on to its success step.
	 */
	public void cashPaySubmit() {
		nextSetup("success");
	}
}
