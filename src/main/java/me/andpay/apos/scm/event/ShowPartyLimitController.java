/*
 * On click, opens the party-limit screen. IntentUtil.convertAction turns the
 * ScmProvider.SCM_ACTIVITY_PARTY_LIMIT key into an intent action, which the clicked activity then
 * starts.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowPartyLimitController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		// The intent carries only an action, with no extras or target class.
		Intent intent = new Intent();
		intent.setAction(IntentUtil.convertAction(activity, ScmProvider.SCM_ACTIVITY_PARTY_LIMIT));
		activity.startActivity(intent);
	}

	

}
