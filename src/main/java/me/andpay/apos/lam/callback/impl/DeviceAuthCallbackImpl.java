/*
 * Routes device-authentication results to the login screen that created this callback. These
 * results are the trusted-device check, sending a verification code, verifying the bound device,
 * and server or network errors. The single activity passed in at construction is checked with
 * instanceof in each method, then cast and given to that screen's matching handler. An activity
 * type not listed for an event gets nothing from it. Screens take the same event in different
 * ways: the code-entry screens get send outcomes through onGetVerificationCode with a success flag
 * and a message.
 */
package me.andpay.apos.lam.callback.impl;

import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.activity.LoginVerificationCodeActivity;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.apos.lam.activity.NewUserPhoneNumberActivity;
import me.andpay.apos.lam.activity.UserPhoneNumberActivity;
import me.andpay.apos.lam.activity.VerificationCodeActivity;
import me.andpay.apos.lam.callback.DeviceAuthCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class DeviceAuthCallbackImpl implements DeviceAuthCallback {

    /**
     * The screen that gets every forwarded result; it is set once in the constructor and held by a
     * strong reference.
     */
    private AposBaseActivity baseActivity;

    public DeviceAuthCallbackImpl(AposBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onReceiveTrustDeviceResult(boolean isTrust) {
        // Only the two phone-number screens react to the trust result; for any other activity type
        // it is dropped.
        if (baseActivity instanceof UserPhoneNumberActivity ) {
            ((UserPhoneNumberActivity) baseActivity).onReceiveTrustDeviceResult(isTrust);
        }
        else if (baseActivity instanceof NewUserPhoneNumberActivity) {
            ((NewUserPhoneNumberActivity) baseActivity).onReceiveTrustDeviceResult(isTrust);
        }
    }

    @Override
    public void onSendVerifyCodeSuccess() {
        // The code-entry screens get success as onGetVerificationCode(true, fixed success text),
        // while the old phone-number screen has its own success method. The newer screens are not
        // handled here; they use the overload that carries the response.
        if (baseActivity instanceof UserPhoneNumberActivity) {
            ((UserPhoneNumberActivity) baseActivity).onSendVerifyCodeSuccess();
        }else if (baseActivity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) baseActivity).onGetVerificationCode(true,"验证码发送成功。");
        }else if (baseActivity instanceof LoginVerificationCodeActivity) {
            ((LoginVerificationCodeActivity) baseActivity).onGetVerificationCode(true,"验证码发送成功。");
        }
    }

    @Override
    public void onSendVerifyCodeSuccess(SendTermAuthCodeResponse response) {
        // This overload passes on the server response and is handled only by the newer
        // phone-number and login code screens.
        if(baseActivity instanceof NewUserPhoneNumberActivity){
            ((NewUserPhoneNumberActivity)baseActivity).onSendVerifyCodeSuccess(response);
        }else if(baseActivity instanceof NewLoginVerificationCodeActivity){
            ((NewLoginVerificationCodeActivity)baseActivity).onSendVerifyCodeSuccess(response);
        }
    }

    @Override
    public void onSendVerifyCodeFailed(String message) {
        // Failure goes to every screen that has a success path in either overload; the code-entry
        // screens get it as onGetVerificationCode(false, message).
        if (baseActivity instanceof UserPhoneNumberActivity) {
            ((UserPhoneNumberActivity) baseActivity).onSendVerifyCodeFailed(message);
        }else if (baseActivity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) baseActivity).onGetVerificationCode(false, message);
        }else if (baseActivity instanceof LoginVerificationCodeActivity) {
            ((LoginVerificationCodeActivity) baseActivity).onGetVerificationCode(false, message);
        }else if (baseActivity instanceof  NewUserPhoneNumberActivity){
            ((NewUserPhoneNumberActivity)baseActivity).onSendVerifyCodeFailed(message);
        }else if (baseActivity instanceof NewLoginVerificationCodeActivity){
            ((NewLoginVerificationCodeActivity) baseActivity).onSendVerifyCodeFailed(message);
        }
    }

    @Override
    public void onSendVerifyCodeFrequent() {
       // Only NewUserPhoneNumberActivity handles the too-frequent case; every other screen ignores
       // it.
       if (baseActivity instanceof NewUserPhoneNumberActivity){
           ((NewUserPhoneNumberActivity)baseActivity).onSendVerifyCodeFrequent();
       }
    }

    @Override
    public void onReceiveBindDeviceResult(VerifiBindDeviceResult bindDeviceResult) {
       // The bind-device result goes only to the three code-entry screens; the phone-number
       // screens never get it.
       if (baseActivity instanceof VerificationCodeActivity){
            ((VerificationCodeActivity)baseActivity).onVerifyVerificationCode(bindDeviceResult);
       }else if (baseActivity instanceof LoginVerificationCodeActivity){
            ((LoginVerificationCodeActivity)baseActivity).onVerifyVerificationCode(bindDeviceResult);
       }else if (baseActivity instanceof NewLoginVerificationCodeActivity){
           ((NewLoginVerificationCodeActivity)baseActivity).onVerifyVerificationCode(bindDeviceResult);
       }
    }

    @Override
    public void onServerError(String message) {
        // Both phone-number screens show server errors through their general onError, while the
        // code-entry screens have a separate onServerError.
        if (baseActivity instanceof UserPhoneNumberActivity) {
            ((UserPhoneNumberActivity) baseActivity).onError(message);
        } else if (baseActivity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) baseActivity).onServerError(message);
        } else if (baseActivity instanceof LoginVerificationCodeActivity) {
            ((LoginVerificationCodeActivity) baseActivity).onServerError(message);
        }else if(baseActivity instanceof NewLoginVerificationCodeActivity){
            ((NewLoginVerificationCodeActivity)baseActivity).onServerError(message);
        }
        // This is a separate if rather than part of the chain above, so it is tested whether or
        // not an earlier branch matched.
        if (baseActivity instanceof NewUserPhoneNumberActivity) {
            ((NewUserPhoneNumberActivity) baseActivity).onError(message);
        }
    }

    @Override
    public void onNetworkError(String message) {

        // Same mapping as onServerError, but here it is one else-if chain, so only the first
        // matching type is told.
        if (baseActivity instanceof UserPhoneNumberActivity ) {
            ((UserPhoneNumberActivity) baseActivity).onError(message);
        } else if (baseActivity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) baseActivity).onNetworkError(message);
        } else if (baseActivity instanceof LoginVerificationCodeActivity) {
            ((LoginVerificationCodeActivity) baseActivity).onNetworkError(message);
        }else if (baseActivity instanceof NewLoginVerificationCodeActivity){
            ((NewLoginVerificationCodeActivity) baseActivity).onNetworkError(message);
        }else if (baseActivity instanceof NewUserPhoneNumberActivity){
            ((NewUserPhoneNumberActivity)baseActivity).onError(message);
        }
    }
}
