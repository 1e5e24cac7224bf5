/*
 * Adapts the verification-code login callback to the order-payment flow. When login succeeds it
 * cancels the dialog, flags the shared order-pay context for auto login, then goes to the order
 * check. When the app must be updated, it cancels the dialog and reports a failure message instead
 * of continuing.
 */
package me.andpay.apos.mopm.callback.impl;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.callback.impl.NewVerifyCodeLoginCallbackImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class NewMOPMVerifyCodeLoginCallbackImpl extends NewVerifyCodeLoginCallbackImpl implements LoginCallback {

  public NewMOPMVerifyCodeLoginCallbackImpl(NewLoginVerificationCodeActivity activity) {
    super(activity);
  }
  
  @Override
  public void loginSuccess(LoginResponse loginResponse) {
    activity.loginDialog.cancel();

    OrderPayUtil.getOrderPayContext().setNeedAutoLogin(true);

    OrderPayUtil.goToOrderCheck(activity);
  }
  @Override
  public void updateApp(String downloadUrl) {
    activity.loginDialog.cancel();
    loginFaild("当前版本已经停止，请先更新客户端程序");
  }

}
