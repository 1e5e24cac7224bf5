/*
 * Binds the entered referral code when the confirm button is tapped and ignores taps on other
 * views.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ReferralCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ReferralCodeEventController extends AbstractEventController {

	@Override
	public void onClick(Activity act, FormBean form, View view) {
		ReferralCodeActivity activity = (ReferralCodeActivity) act;
		// Only sure_btn reaches bindReferralCode.
		if (view.getId() == R.id.sure_btn) {
			activity.bindReferralCode();
		}

	}
}
