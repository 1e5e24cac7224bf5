/*
 * Retries the failed fast-pay transaction when the retry button on the failure screen is tapped;
 * other clicks do nothing.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.FastPayTxnFaildActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FastPayTxnFaildEventController extends AbstractEventController {

  public void onClick(Activity activity, FormBean formBean, View view) {
    FastPayTxnFaildActivity fastPayTxnFaildActivity =
        (FastPayTxnFaildActivity)activity;
    if(view.getId() == R.id.btn_retry_fastpay) {
      fastPayTxnFaildActivity.reTryTxn();
    }
  }
}
