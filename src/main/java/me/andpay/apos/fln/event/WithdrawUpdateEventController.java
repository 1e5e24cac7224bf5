/*
 * Sends every click on the withdraw update screen to buttonClick without checking the view id. Any
 * view bound to this controller therefore triggers the same action in WithdrawUpdateActivity.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.fln.activity.WithdrawUpdateActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WithdrawUpdateEventController extends AbstractEventController{


  public void onClick(Activity activity, FormBean formBean, View view) {
    WithdrawUpdateActivity withdrawUpdateActivity = (WithdrawUpdateActivity)activity;
    withdrawUpdateActivity.buttonClick();
  }
}
