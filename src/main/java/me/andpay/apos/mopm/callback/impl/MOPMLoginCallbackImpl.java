/*
 * Login callback for the order-payment flow. On success it closes the login dialog, marks the
 * shared order-pay context for auto login and goes to the order check. A required update is
 * reported as a login failure.
 */
package me.andpay.apos.mopm.callback.impl;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.callback.impl.LoginCallbackImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class MOPMLoginCallbackImpl extends LoginCallbackImpl implements
    LoginCallback {

  public MOPMLoginCallbackImpl(UserLoginActivity userLoginActivity) {
    super(userLoginActivity);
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
