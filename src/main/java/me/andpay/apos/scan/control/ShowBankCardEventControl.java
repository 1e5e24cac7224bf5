/*
 * Handles taps on the bank card result screen; only the biz_bank_scan_btn button acts, calling
 * backResult on the activity, and any other view is ignored.
 */
package me.andpay.apos.scan.control;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scan.ShowBankCardActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowBankCardEventControl extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		ShowBankCardActivity showActivity = (ShowBankCardActivity)activity;
		switch (view.getId()) {
		case R.id.biz_bank_scan_btn:
			showActivity.backResult();
            break;
		default:
			break;
		}
	}
}
