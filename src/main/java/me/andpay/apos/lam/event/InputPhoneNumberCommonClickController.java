/*
 * One click handler is shared by the phone clear image and the next button. The next button first
 * requires the 3-4-4 spaced format and shows a centered toast on a mismatch. It then branches on
 * the activity's inputType: in the forget-password flow it verifies the phone with the form bean,
 * and any other flow asks for a verification code.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.lam.activity.InputPhoneNumberActivity;
import me.andpay.apos.lam.constant.InputFlow;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 输入手机号清除按钮点击控制器及下一步按钮点击事件控制器
 */
public class InputPhoneNumberCommonClickController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        InputPhoneNumberActivity targetActivity = (InputPhoneNumberActivity) activity;

        switch (view.getId()) {
            case R.id.lam_input_phone_clear_img:
                targetActivity.lam_input_phone_et.setText("");
                break;
            case R.id.lam_input_phone_btn:

                // The text must already contain the spaces: "138 1234 5678" passes, while
                // "13812345678" fails.
                if (!isPhoneNumberWithSpace(targetActivity.lam_input_phone_et.getText().toString())) {
                    ToastTools.centerToast(targetActivity.getApplicationContext(), "手机号格式不正确，请检查！");
                    return;
                }
                // 如果是忘记密码流程
                if (InputFlow.FORGET_PASSWORD.equals(targetActivity.inputType)) {
                    // The constant is on the left of equals, so a null inputType takes the else
                    // branch.
                    targetActivity.verifyPhone(formBean);
                } else {
                    // 其他流程,发送验证码
                    targetActivity.requestVerificationCode();
                }
                break;
        }
    }

    /**
     * 对输入手机号的格式进行验证
     */
    public static boolean isPhoneNumberWithSpace(String phone) {

        // 正则表达式：1开头、以空格分隔成3-4-4格式的手机号码
        final String REGEX = "^((1[0-9][0-9]))\\s\\d{4}\\s\\d{4}$";
        // The pattern is compiled on every call. It matches "1", two digits, a space, four digits,
        // a space and four digits, which is 13 characters, the same length the text watcher
        // requires.
        Pattern p = Pattern.compile(REGEX);
        // matches() needs the whole string to fit, so any leading or trailing space fails.
        return p.matcher(phone).matches();
    }


}
