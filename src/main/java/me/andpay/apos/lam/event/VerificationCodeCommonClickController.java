/*
 * Handles the SMS verification screen's buttons. Confirm verifies the entered code. Get disables
 * itself, starts a 60-count timer and requests a new code. The tip text opens a help dialog for
 * the activity's phone number. For confirm and get, inputType "forget_password" takes the
 * form-based password-recovery calls, and any other value, including null, takes the binding
 * calls.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.VertificationCodeUtil;
import me.andpay.apos.lam.activity.VerificationCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 短信验证码点击事件
 */
public class VerificationCodeCommonClickController extends AbstractEventController{

	public void onClick(final Activity activity, final FormBean formBean, final View view) {
		VerificationCodeActivity verificationCodeActivity = (VerificationCodeActivity) activity;
		switch (view.getId()) {
		case R.id.lam_verification_code_confirm_btn:
			
			if("forget_password".equals(verificationCodeActivity.inputType)) {
				//找回密码时校验验证码
				verificationCodeActivity.verifyCode(formBean);
			} else {
				//绑定时校验验证码
				verificationCodeActivity.verifyBindVerificationCode();
			}

			break;
		case R.id.lam_verification_code_get_btn:
			
			// The button is disabled and its timer started before the request, so repeat taps are
			// blocked whichever request path follows.
			verificationCodeActivity.lam_verification_code_get_btn.setEnabled(false);
			verificationCodeActivity.lam_verification_code_get_btn.startTimer(60);
			
			if("forget_password".equals(verificationCodeActivity.inputType)) {
				//找回密码时获取验证码
				verificationCodeActivity.getVerificationCode(formBean);
			} else {
				//绑定时获取验证码
				verificationCodeActivity.requestBindVerificationCodeAgain();
			}
			
			
			break;
			
		case R.id.lam_verification_code_tip_tv:
			
			VertificationCodeUtil tipUtil = new VertificationCodeUtil();
			
			tipUtil.showTipPromptDialog(verificationCodeActivity, verificationCodeActivity.phone, "vertification_code_common_tip", "vertification_code_common_count_tip");
			
			break;
		default:
			break;
		}
		
	}
}
