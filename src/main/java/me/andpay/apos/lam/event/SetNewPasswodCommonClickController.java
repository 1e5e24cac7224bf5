/*
 * Handles clicks on the reset password page: the confirm button validates the form and then resets
 * or initialises the password, and the two clear icons empty their own fields.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 重设密码页控制器
 */
public class SetNewPasswodCommonClickController  extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean bean, View view) {
		SetNewPasswordActivity spa = (SetNewPasswordActivity)activity;
		switch (view.getId()) {

		case R.id.lam_set_newpassword_comfirm_btn:
			// A true result from ValidateHelper.validate ends the click with nothing submitted.
			if(ValidateHelper.validate(spa,bean,null)){
				return;
			}
			// An inputType of 'forget_password' picks resetPassword; any other value, null
			// included, picks initPasswordUseNewApi.
			if ("forget_password".equals(spa.inputType)) {
				spa.resetPassword(bean);
			}else{
				spa.initPasswordUseNewApi(bean);
			}
			break;
			
		case R.id.lam_set_newpassword_clear_img:
			spa.lam_set_newpassword_et.setText("");
			break;
			
		case R.id.lam_set_newpassword_repeate_clear_img:
			spa.lam_set_newpassword_repeate_et.setText("");
			break;
		}
	}
}
