/*
 * Forwards any click to changeName on BillNameChangeActivity without checking which view was
 * pressed, so the activity cast must hold.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.BillNameChangeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class BillNameChangeEventControl extends AbstractEventController {

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    ((BillNameChangeActivity)activity).changeName();
  }
  
}
