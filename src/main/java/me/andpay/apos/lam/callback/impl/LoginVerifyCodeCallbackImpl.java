/*
 * Sends the result of a login verification-code request to the login screen. Only the success
 * callback that carries a response reaches NewUserLoginActivity, and any other screen is ignored.
 * The success callback without arguments and the failure callback do nothing.
 */
package me.andpay.apos.lam.callback.impl;

import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.callback.LoginVerifyCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class LoginVerifyCodeCallbackImpl implements LoginVerifyCodeCallback {

    private TiActivity tiActivity;

    public LoginVerifyCodeCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    @Override
    public void loginVerifyCodeSuccess(SendTermAuthCodeResponse response) {
        if (tiActivity instanceof NewUserLoginActivity) {
            ((NewUserLoginActivity) tiActivity).getVerifyCodeSuccess(response);
        }
    }



    @Override
    public void loginVerifyCodeSuccess() {

    }

    /**
     * The failure message is discarded, so a failed request gets no reaction from this class.
     */
    @Override
    public void loginVerifyCodeFailed(String msg) {
        
    }
}
