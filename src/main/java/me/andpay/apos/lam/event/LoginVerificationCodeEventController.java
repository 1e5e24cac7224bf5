/*
 * Handles the new login code page. The resend button disables itself, starts a 60 timer and asks
 * for an SMS code. The voice layout asks for a voice code. Each of the two taps also publishes its
 * own analytics event.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.ac.term.api.auth.SendAuthCodeMethods;
import me.andpay.apos.R;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 验证码页面点击事件控制器
 */
public class LoginVerificationCodeEventController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {

        NewLoginVerificationCodeActivity nLoginVerificationCodeActivity = (NewLoginVerificationCodeActivity) activity;

        switch (view.getId()) {
            // 重新接收验证码按钮
            case R.id.lam_verification_code_get_btn:
                // Unlike the other code page controller, no waiting background is set here.
                nLoginVerificationCodeActivity.lam_verification_code_get_btn
                        .setEnabled(false);
                nLoginVerificationCodeActivity.lam_verification_code_get_btn
                        .startTimer(60);
                // The SMS method is passed explicitly, and the click event is published after the
                // request call returns.
                nLoginVerificationCodeActivity
                        .getVerificationCodeAgain(SendAuthCodeMethods.SMS);
                //文本验证码点击统计
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newLoginVerificationCodePage_verifyCode_click",null);
                break;
            // 获取语音验证码
            case R.id.lam_verification_code_tip_lay:
                // The voice request has no disable or timer, so each tap sends another request.
                nLoginVerificationCodeActivity
                        .getVerificationCodeAgain(SendAuthCodeMethods.VOICE);
                //语音验证码点击统计
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newLoginVerificationCodePage_voiceCode_click",null);
                break;
        }
    }
}
