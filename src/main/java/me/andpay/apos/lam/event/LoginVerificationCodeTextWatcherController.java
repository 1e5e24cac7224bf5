/*
 * Enables the confirm button only while the verification code field holds exactly six characters,
 * re-checked on every change. The before and after hooks do nothing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.lam.activity.LoginVerificationCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 输入验证码时监听，如果验证码不是六位，禁用下一步按钮
 */
public class LoginVerificationCodeTextWatcherController extends AbstractEventController {

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        LoginVerificationCodeActivity targetActivity = (LoginVerificationCodeActivity) activity;
        // Reads the field after the edit: 5 or 7 characters disable the button, and only 6 enables
        // it.
        if (targetActivity.lam_verification_code_et.length() == 6) {
            targetActivity.lam_verification_code_confirm_btn.setEnabled(true);
        } else {
            targetActivity.lam_verification_code_confirm_btn.setEnabled(false);
        }

    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
    }
}
