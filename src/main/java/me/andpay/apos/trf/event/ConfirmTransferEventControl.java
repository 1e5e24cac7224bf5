/*
 * Forwards every click handled here to the confirm transfer activity's submitTxn; the cast fails
 * if another screen is bound to this controller.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.trf.activity.ConfirmTransferActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ConfirmTransferEventControl extends AbstractEventController {
  
  @Override
  public void onClick(Activity activity, FormBean formData, View view) {
    ConfirmTransferActivity trfActivity = (ConfirmTransferActivity)activity;
    trfActivity.submitTxn();
  }
}
