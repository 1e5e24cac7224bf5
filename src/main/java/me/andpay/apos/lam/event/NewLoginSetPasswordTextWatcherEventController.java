/*
 * Turns the confirm button of the set-password screen on or off after each text change, based on
 * the length of both password fields. The framework passes the hosting activity, which must be a
 * NewLoginSetPasswordActivity because onTextChanged casts to it; the before and after hooks do
 * nothing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.lam.activity.NewLoginSetPasswordActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 新版登录设置密码text监听返回
 */
public class NewLoginSetPasswordTextWatcherEventController extends AbstractEventController {
    @Override
    public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {
        NewLoginSetPasswordActivity setPwdActivity = (NewLoginSetPasswordActivity) activity;
        String passOne = setPwdActivity.lam_set_password_et.getText().toString().trim();
        String passTwo = setPwdActivity.lam_set_repeatpassword_et.getText().toString().trim();

        // Lengths are counted after trim, so each field needs at least 6 characters. For example
        // '12345' keeps the button off and '123456' turns it on. This check does not compare the
        // two passwords.
        if(StringUtil.isNotEmpty(passOne) && passOne.length() > 5 && StringUtil.isNotEmpty(passTwo) && passTwo.length() > 5){
            setPwdActivity.lam_set_newpassword_comfirm_btn.setEnabled(true);
        }else{
            setPwdActivity.lam_set_newpassword_comfirm_btn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Activity activity, FormBean bean, Editable s) {

    }
}
