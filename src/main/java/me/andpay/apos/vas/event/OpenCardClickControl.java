/*
 * Forwards a click on the open-card registration screen to the activity's openCardSubmit. The form
 * bean is handed over so the submission works with the values the user entered.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.vas.activity.OpenCardRegisterActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class OpenCardClickControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity, FormBean formBean,
			View sourceView) {
		OpenCardRegisterActivity openCardRegisterActivity = (OpenCardRegisterActivity)activity;
		openCardRegisterActivity.openCardSubmit(formBean);
	}
}
