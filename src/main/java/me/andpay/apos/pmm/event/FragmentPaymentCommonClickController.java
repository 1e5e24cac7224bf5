/*
 * Handles taps on the payment fragment's two entries. The transfer entry opens
 * PayeeInfomationActivity, and the credit card entry opens CreditCardRepaymentActivity, whose
 * clicks CreditCardCommonClickController handles.
 */
package me.andpay.apos.pmm.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.fragment.PaymentFragment;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentPaymentCommonClickController extends AbstractEventController {

	public FragmentPaymentCommonClickController() {
		super();
	}

	public void onClick(Fragment fragment, FormBean form, View view) {
		PaymentFragment paymentFragment = (PaymentFragment) fragment;
		switch(view.getId()) {
		case R.id.payment_transfer_layout:
			// The intent is built from the fragment's host activity but started from the fragment.
			Intent goPyaMoney = new Intent(paymentFragment.getActivity(), PayeeInfomationActivity.class);
			paymentFragment.startActivity(goPyaMoney);
			break;
		case R.id.payment_credit_layout:
			Intent goPyaCredit = new Intent(paymentFragment.getActivity(), CreditCardRepaymentActivity.class);
			paymentFragment.startActivity(goPyaCredit);
			break;
		}
	}
	
}
