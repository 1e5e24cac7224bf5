/*
 * Handles the repayment confirmation page: a tap on next_btn submits the transaction through the
 * activity's submitTxn.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.ConfirmRepayLoanActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 确认还款信息的Controller
 */
public class ConfirmRepayLoanInfoEventControl extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        ConfirmRepayLoanActivity _activity = (ConfirmRepayLoanActivity) activity;
        switch (view.getId()) {
            // Only this id is routed; any other view id falls through the switch without effect.
            case R.id.next_btn:
                _activity.submitTxn();
                break;
        }
    }
}
