/*
 * Refetch handler for the supported fast-pay bank list: it casts the activity to
 * SupportFastPayBankListActivity and asks it to load the bank list again.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;

import me.andpay.apos.tam.activity.SupportFastPayBankListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SupportFastPayBankListController extends AbstractEventController {
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		SupportFastPayBankListActivity supportFastPayBankListActivity = (SupportFastPayBankListActivity)activity;
		supportFastPayBankListActivity.getBankList();
	}

}
