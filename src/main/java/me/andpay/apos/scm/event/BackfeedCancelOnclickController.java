/*
 * Closes ScmFeedBackAlertActivity by finishing it on any click. The cast requires this controller
 * to be bound only to that activity.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.ScmFeedBackAlertActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class BackfeedCancelOnclickController extends AbstractEventController{

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    ((ScmFeedBackAlertActivity)activity).finish();
  }
  
}
