/*
 * Routes the personal-information step of the loan application: the marriage-status popup, house
 * address selection with code 1000, a location request and the next step. After every text change
 * afterTextChanged calls enableNextButton on the activity; beforeTextChanged and onTextChanged are
 * empty.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.ApplicantPersonalInfoActivity;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 个人额外信息的表单事件处理类
 */
public class ApplicantPersonalInfoEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		ApplicantPersonalInfoActivity _activity = (ApplicantPersonalInfoActivity) activity;
		switch(view.getId()){
			case R.id.fln_applicant_family_marriage_status_lay:
				_activity.showPopupWindow(PopupItem.Marriage);
				break;
			case R.id.fln_loan_complete_detail_info_house_address_lay:
				_activity.selectAddress(1000);
				break;
			case R.id.fln_loan_complete_detail_location_image:
				_activity.requestLocation();
				break;
			case R.id.fln_loan_complete_detail_next_step_btn:
				_activity.gotoNextStep();
				break;
		}
	}
	
	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {

	}
	
	/**
	 * Runs after each edit of a watched field, calling enableNextButton each time.
	 */
	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,Editable editable) {
		ApplicantPersonalInfoActivity _activity = (ApplicantPersonalInfoActivity) activity;
		_activity.enableNextButton();
	}

}
