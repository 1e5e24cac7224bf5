/*
 * Re-checks the next button after each name edit on either the payee or the payer information
 * screen; the before and on-change hooks do nothing.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.apos.trf.activity.PayerInfomationActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class NameChangedEventControl extends AbstractEventController{

  @Override
  public void beforeTextChanged(Activity activity, FormBean formData, 
      CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(Activity activity, FormBean formData, 
      CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Activity activity, FormBean formData, Editable s) {
    // Both screens share this controller, so it dispatches by activity type; any other activity is
    // ignored.
    if (activity instanceof PayeeInfomationActivity) {
      ((PayeeInfomationActivity) activity).enableNextBotton();
    }else if(activity instanceof PayerInfomationActivity){
      ((PayerInfomationActivity) activity).enableNextBotton();
    }
  }

}
