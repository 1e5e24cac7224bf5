/*
 * Reuses the shared activation-code callback but overrides its success handling for the
 * order-payment flow. On successful activation it closes the submit dialog and then continues to
 * the next page through the login helper.
 */
package me.andpay.apos.mopm.callback.impl;

import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.apos.lam.callback.ActivateCodeCallback;
import me.andpay.apos.lam.callback.impl.ActivateCodeCallbackImpl;
import me.andpay.apos.lam.callback.impl.LoginCallBackHelper;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class MOPMActivateCodeCallbackImpl extends ActivateCodeCallbackImpl
                                          implements ActivateCodeCallback {

  public MOPMActivateCodeCallbackImpl(ActivateCodeActivity activateCodeActivity) {
    super(activateCodeActivity);
  }
  
  @Override
  public void activateSuccess() {
    // The dialog is cancelled before navigating so it does not stay open over the next page.
    activateCodeActivity.submitDialog.cancel();
    
    LoginCallBackHelper.nextPage(activateCodeActivity);
  }

}
