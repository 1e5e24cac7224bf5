/*
 * Handles item taps on a list whose activity is a WithdrawUpdateActivity: it stores that activity
 * in a field and reads the tapped row as an ApplicantInfo, and takes no other step.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.fln.activity.WithdrawUpdateActivity;
import me.andpay.apos.fln.model.ApplicantInfo;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ApplicantInfoEventController extends AbstractEventController {

	private WithdrawUpdateActivity applicantInfoActivity;

	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> adapterView, View view, int position, long id) {
		applicantInfoActivity = (WithdrawUpdateActivity) activity;
		ApplicantInfo applicantInfo = (ApplicantInfo) adapterView.getAdapter()
				.getItem(position);
	}
}
