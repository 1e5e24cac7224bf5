/*
 * Handles the application submit page, where the only routed click, the status return button,
 * moves on through the activity's nextStep.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.ApplicantSubmitActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 申请提交页的事件处理类
 */
public class ApplicantSubmitEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		ApplicantSubmitActivity _activity = (ApplicantSubmitActivity) activity;
		switch(view.getId()){
			// Other view ids fall through the switch and are ignored.
			case R.id.fln_submit_status_return_button:
				_activity.nextStep();
				break;
		}
	}

}
