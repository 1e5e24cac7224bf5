/*
 * Handles three targets on the verification code page. The resend button disables itself, starts a
 * 60 timer, switches to the waiting background and asks the activity for a new code. The confirm
 * button triggers verification. The tip text records an analytics event and opens a prompt dialog
 * for the user's phone.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.VertificationCodeUtil;
import me.andpay.apos.lam.activity.LoginVerificationCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 验证码页面点击事件控制器
 */
public class LoginVerificationCodeClickController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {

        LoginVerificationCodeActivity targetActivity = (LoginVerificationCodeActivity) activity;

        switch (view.getId()) {
            //重新接收验证码按钮
            case R.id.lam_verification_code_get_btn:
                // The button is disabled and timing before the request is made, so a second tap
                // during the countdown finds it disabled.
                targetActivity.lam_verification_code_get_btn.setEnabled(false);
                targetActivity.lam_verification_code_get_btn.startTimer(60);
                targetActivity.lam_verification_code_get_btn.setBackgroundResource(R.drawable.time_button_wait_background_selector);
                // The request for a new code comes after the button state changes.
                targetActivity.getVerificationCodeAgain();
                break;
            //下一步按钮
            case R.id.lam_verification_code_confirm_btn:
                targetActivity.verifyBindVerificationCode();
                break;
            //提示按钮点击事件
            case R.id.lam_verification_code_tip_tv:
                //语音验证码点击次数统计事件
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_verifyPhonePage_clickVoiceCodeButton",null);
                // A fresh helper is made per tap. The two strings are passed as key names, along
                // with the activity's phone.
                VertificationCodeUtil vertificationCodeUtil = new VertificationCodeUtil();
                vertificationCodeUtil.showTipPromptDialog(targetActivity, targetActivity.phone, "login_vertification_code_tip", "login_vertification_code_count_tip");
                break;
        }
    }
}
