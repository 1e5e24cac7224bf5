/*
 * Handles taps on the ID card result screen; only the biz_idcard_scan_btn button acts, closing the
 * flow through the activity, and other views are ignored.
 */
package me.andpay.apos.scan.control;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scan.ShowIDCardActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowIDCardEventControl extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		ShowIDCardActivity showActivity = (ShowIDCardActivity)activity;
		switch (view.getId()) {
		
		case R.id.biz_idcard_scan_btn:
            showActivity.closeFlow();
            break;
		default:
			break;
		}
	}
}
