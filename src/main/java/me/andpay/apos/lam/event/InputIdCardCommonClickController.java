/*
 * One click handler is shared by the ID card clear image and the verify button, and it branches on
 * the view id.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.InputIdCardNumberActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 输入身份证上的清除按钮点击控制器及验证身份证按钮点击事件控制器
 */
public class InputIdCardCommonClickController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        InputIdCardNumberActivity targetActivity = (InputIdCardNumberActivity) activity;

        // Ids other than these two fall through and nothing happens.
        switch (view.getId()) {
            case R.id.lam_input_idcard_clear_img:
                targetActivity.lam_input_idcard_et.setText("");
                break;
            case R.id.lam_input_idcard_btn:
                // The form bean is handed to the activity, which does the verification.
                targetActivity.verifyId(formBean);
                break;
        }
    }

}
