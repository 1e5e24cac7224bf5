/*
 * Shows the phone field's clear image only while the field is non-empty and focused, and sets it
 * to GONE otherwise.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.lam.activity.InputPhoneNumberActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 手机号输入框焦点变化时，控制清除按钮的显示
 */
public class InputPhoneTextFocusChangeController extends AbstractEventController {

    @Override
    public void onFocusChange(Activity activity, FormBean formBean,
                              View view, boolean hasFocus) {
        InputPhoneNumberActivity targetActivity = (InputPhoneNumberActivity) activity;
        // Reads the field's own focus, not the hasFocus parameter, so the result is the same
        // whichever view triggered the change.
        if (targetActivity.lam_input_phone_et.length() > 0 && targetActivity.lam_input_phone_et.hasFocus()) {
            targetActivity.lam_input_phone_clear_img.setVisibility(View.VISIBLE);
        } else {
            targetActivity.lam_input_phone_clear_img.setVisibility(View.GONE);

        }
    }

}
