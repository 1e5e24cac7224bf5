/*
 * Click controller whose onClick accepts the event and does nothing with it.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SelectTypeController extends AbstractEventController {

  public void onClick(Activity activity, FormBean formBean, View view) {
  }

}
