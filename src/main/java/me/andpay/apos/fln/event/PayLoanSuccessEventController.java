/*
 * Closes PayLoanSuccessActivity when its return button is tapped; clicks on any other view do
 * nothing.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.PayLoanSuccessActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PayLoanSuccessEventController extends AbstractEventController{
  /**
   * Leaving goes through finish and the activity back stack, not through a flow transition.
   */
  public void onClick(Activity activity, FormBean formBean, View view) {
    PayLoanSuccessActivity payLoanSuccessActivity = (PayLoanSuccessActivity) activity;
    int id = view.getId();
    if (id == R.id.fln_submit_status_return_button) {
      payLoanSuccessActivity.finish();
    }
  }
}
