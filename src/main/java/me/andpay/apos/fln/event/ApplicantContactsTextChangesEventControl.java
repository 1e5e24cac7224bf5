/*
 * Text watcher controller for the contacts step; the before and on-change hooks do nothing, and
 * afterTextChanged only casts the activity to ApplicantContactsInfoActivity without calling it.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.fln.activity.ApplicantContactsInfoActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 联系人信息的表单事件处理
 */
public class ApplicantContactsTextChangesEventControl extends
		AbstractEventController {

	/**
	 * The empty body means text changes trigger nothing here.
	 */
	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {

	}
	
	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
	   ApplicantContactsInfoActivity _activity = (ApplicantContactsInfoActivity) activity;
	}
}
