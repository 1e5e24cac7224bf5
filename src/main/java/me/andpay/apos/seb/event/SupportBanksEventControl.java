/*
 * Any click on the supported-banks screen, whichever view it comes from, makes the activity reload
 * its bank list from the remote source.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SupportBanksEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		SupportBanksActivity supportBanksActivity = (SupportBanksActivity) activity;
		supportBanksActivity.loadBankListFromRemote();
	}

}
