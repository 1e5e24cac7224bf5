/*
 * Event controller for the credit query screen that opens the credit report when the next button
 * is clicked.
 */
package me.andpay.apos.cfc.ci.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.ci.activity.CiCfcChildActivity;
import me.andpay.apos.cordova.creditinvest.utils.CreditUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 信用报告页面跳转
 */
public class CiCommonClickController extends AbstractEventController {

	/**
	 * The cast requires the calling activity to be CiCfcChildActivity, or it throws
	 * ClassCastException. Clicks on any view id other than next_btn are ignored.
	 */
	public void onClick(Activity activity, FormBean formBean,
			View view) {
		CiCfcChildActivity childActivity = (CiCfcChildActivity)activity;
		if(view.getId() == R.id.next_btn){
			CreditUtil.start2CreditReport(childActivity);
		}
	}
}
