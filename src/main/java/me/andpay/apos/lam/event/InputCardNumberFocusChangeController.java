/*
 * Shows the clear image for the ID card field only while the field is non-empty and focused.
 * Otherwise it sets the image to GONE, so it takes no layout space.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.lam.activity.InputIdCardNumberActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 获取焦点事件时，显示清除按钮
 */
public class InputCardNumberFocusChangeController extends AbstractEventController {

    @Override
    public void onFocusChange(Activity activity, FormBean formBean,
                              View view, boolean hasFocus) {
        InputIdCardNumberActivity targetActivity = (InputIdCardNumberActivity) activity;
        // Uses the field's own hasFocus instead of the hasFocus parameter, so the outcome is the
        // same whichever view's focus change fired.
        if (targetActivity.lam_input_idcard_et.length() > 0 && targetActivity.lam_input_idcard_et.hasFocus()) {
            targetActivity.lam_input_idcard_clear_img.setVisibility(View.VISIBLE);
        } else {
            targetActivity.lam_input_idcard_clear_img.setVisibility(View.GONE);

        }

    }

}
