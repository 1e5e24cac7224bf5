/*
 * Creates a user account book from the tapped template, looking the template up in the activity's
 * accountBookTemplates list by the clicked position.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.kam.activity.AccountBookTemplateActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AccountBookTemplateItemClickController extends
		AbstractEventController {

	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> arg1, View arg2, int pos, long arg4) {

		AccountBookTemplateActivity accountBookTemplateActivity = (AccountBookTemplateActivity)activity;

		// The position is used unshifted, so the list must match the adapter rows one to one.
		accountBookTemplateActivity.createUserAccount(accountBookTemplateActivity.accountBookTemplates.get(pos));

	}

}
