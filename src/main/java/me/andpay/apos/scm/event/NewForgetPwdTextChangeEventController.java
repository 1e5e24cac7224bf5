/*
 * Enables the reset-password confirm button only while the verification code, new password and
 * repeated password each hold at least six characters after trimming. All three fields are checked
 * again on every text change in any field bound to this controller.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.scm.activity.ScmNewForgetPwdActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class NewForgetPwdTextChangeEventController extends AbstractEventController{

	@Override
	public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {
		ScmNewForgetPwdActivity forgetPwdActivity = (ScmNewForgetPwdActivity)activity;
		String verifyCode = forgetPwdActivity.verifyCodeEt.getText().toString().trim();
		String newPwd = forgetPwdActivity.newPwdEt.getText().toString().trim();
		String repeatPwd = forgetPwdActivity.repeatPwdEt.getText().toString().trim();
		
		// length()>5 means six or more trimmed characters. For example, the code "12345" keeps the
		// button disabled even when both passwords are long enough. The two passwords are not
		// compared with each other here.
		if(StringUtil.isNotEmpty(verifyCode)&&verifyCode.length()>5 && StringUtil.isNotEmpty(newPwd)
				&&newPwd.length()>5 && StringUtil.isNotEmpty(repeatPwd)&&repeatPwd.length()>5){
			
			forgetPwdActivity.sureButton.setEnabled(true);
			
		}else{
			
			forgetPwdActivity.sureButton.setEnabled(false);
			
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean bean, Editable s) {
		
	}

}
