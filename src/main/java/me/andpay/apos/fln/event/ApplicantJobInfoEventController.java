/*
 * Routes the job-information step of the loan application to its activity: popups for job type and
 * company size, address selection with code 1001, a location request, and back and next
 * navigation. After every text change afterTextChanged calls enableNextButton on the activity,
 * while the other two text hooks are empty.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.ApplicantJobInfoActivity;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 工作信息的表单事件处理类
 */
public class ApplicantJobInfoEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		ApplicantJobInfoActivity _activity = (ApplicantJobInfoActivity) activity;
		switch(view.getId()){
			case R.id.fln_loan_complete_detail_info_org_role_lay:
				_activity.showPopupWindow(PopupItem.JobType);
				break;
			case R.id.fln_loan_complete_detail_info_org_scale_lay:
				_activity.showPopupWindow(PopupItem.CompanySize);
				break;
			case R.id.fln_loan_complete_detail_info_org_address_lay:
				// Address selection here passes 1001, while the personal-info step passes 1000 for
				// the house address.
				_activity.selectAddress(1001);
				break;
			case R.id.fln_loan_complete_org_address_location_image:
				_activity.requestLocation();
				break;
			case R.id.fln_job_info_pre_btn:
				_activity.goBack();
				break;
			case R.id.fln_job_info_next_btn:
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
	
	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		ApplicantJobInfoActivity _activity = (ApplicantJobInfoActivity) activity;
		_activity.enableNextButton();
	}
}
