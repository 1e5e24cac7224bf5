/*
 * Receives the result of sending a verification code by phone. Each instance is built with either
 * a VertificationCodeUtil or an activity, leaving the other field null. Failures go to the util
 * when present. Otherwise they go to the activity, if it is a ChangePhoneActivity or an
 * ActivateCodeActivity.
 */
package me.andpay.apos.lam.callback.impl;

import android.util.Log;

import me.andpay.apos.common.util.VertificationCodeUtil;
import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.apos.lam.callback.VertificationCodeByPhoneCallback;
import me.andpay.apos.scm.activity.ChangePhoneActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class VertificationCodeByPhoneCallbackImpl implements
        VertificationCodeByPhoneCallback {

    private VertificationCodeUtil vertificationCodeUtil;
    private TiActivity tiActivity;

    public VertificationCodeByPhoneCallbackImpl(VertificationCodeUtil vertificationCodeUtil){
        this.vertificationCodeUtil = vertificationCodeUtil;
    }

    public VertificationCodeByPhoneCallbackImpl(TiActivity tiActivity){
        this.tiActivity = tiActivity;
    }

    @Override
    public void vertificationCodeByPhoneSuccess() {
        // Success is only logged.
        Log.e("TAG", "vertificationCodeByPhoneSuccess: " );
    }

    @Override
    public void vertificationCodeByPhoneFaild(String message) {
        // The util takes priority. When it is absent and the activity is some other type, the
        // failure is dropped.
        if(vertificationCodeUtil != null){
            vertificationCodeUtil.vertificationCodeByPhoneFaild(message);
        }else{
            if(tiActivity != null && tiActivity instanceof ChangePhoneActivity){
                ((ChangePhoneActivity)tiActivity).vertificationCodeByPhoneFaild(message);
            }else if(tiActivity != null && tiActivity instanceof ActivateCodeActivity){
                ((ActivateCodeActivity)tiActivity).vertificationCodeByPhoneFaild(message);
            }
        }
    }

    @Override
    public void vertificationCodeByPhoneNetworkError(String message) {

    }
}
