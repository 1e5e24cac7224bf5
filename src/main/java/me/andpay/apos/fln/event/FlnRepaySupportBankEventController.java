/*
 * On refetch, asks the support-bank page to reload its data; clicks do nothing.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.fln.activity.FlnRepaySupportBankActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FlnRepaySupportBankEventController extends AbstractEventController {
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		FlnRepaySupportBankActivity loadingActivity = (FlnRepaySupportBankActivity)activity;
		loadingActivity.updateData();
	}

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		
	}

}
