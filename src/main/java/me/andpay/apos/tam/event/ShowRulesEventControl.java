/*
 * Opens the settlement rules screen from the voucher screen with an explicit intent.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.activity.SettlementRulesActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowRulesEventControl extends AbstractEventController {
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View targetView) {
		// The cast requires the host to be a PostVoucherActivity, although only its Context role
		// is used to start the new screen.
		PostVoucherActivity postVoucherActivity = (PostVoucherActivity) activity;
				
		Intent intent = new Intent(postVoucherActivity, SettlementRulesActivity.class);
		postVoucherActivity.startActivity(intent);
		
	}

}
