/*
 * Enables the change-password confirm button only while the old, new and repeated passwords each
 * hold at least six characters after trimming. All three are checked again on every text change in
 * any bound field.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.scm.activity.ScmNewChangePwdActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class NewPwdTextChangeEventController extends AbstractEventController {

	@Override
	public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {
		ScmNewChangePwdActivity changePwdActivity = (ScmNewChangePwdActivity)activity;
		// The fields are read through the activity's getters, so the button state always reflects
		// the current text of all three fields, not only the one being edited.
		String oleaPwd = changePwdActivity.getOldPwd().getText().toString().trim();
		String newPwd = changePwdActivity.getNewPwd().getText().toString().trim();
		String repeatPwd = changePwdActivity.getRepeatPwd().getText().toString().trim();
		
		// Six or more trimmed characters are needed in each field. For example, "abc12" in any one
		// field keeps the button off. Matching the new and repeated passwords is not checked here.
		if(StringUtil.isNotEmpty(oleaPwd)&&oleaPwd.length()>5 && StringUtil.isNotEmpty(newPwd)
				&&newPwd.length()>5 && StringUtil.isNotEmpty(repeatPwd)&&repeatPwd.length()>5){
			
			changePwdActivity.getSureButton().setEnabled(true);
			
		}else{
			
			changePwdActivity.getSureButton().setEnabled(false);
			
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Activity activity, FormBean bean, Editable s) {

	}

}
