/*
 * Handles clicks on the help page. The online-service button records a tracking event and then
 * opens help, either the web help center when the terminal parameters enable it or the native
 * HelpCenterActivity otherwise. The help button closes the page.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlHelpActivity;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class T0StlHelpEventController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {

		T0StlHelpActivity t0StlHelpActivity = (T0StlHelpActivity) activity;

		switch (view.getId()) {

		case R.id.card_com_online_btn:

			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_jsdz_helpPage_qqBtn",
					null);

			boolean isWebHelpOpen = TermParamsUtil
					.isWebHelpCenterOpen(t0StlHelpActivity.getTiApplication());

			// The early return skips the native activity, so only one help screen is started.
			if (isWebHelpOpen) {

				TermParamsUtil
						.jumpToHelpCenterPageUrl(activity,
								t0StlHelpActivity.getTiApplication(),
								"helpCenterContactSite",
								null);
				return;
			}

			Intent intent = new Intent(activity, HelpCenterActivity.class);

			activity.startActivity(intent);

			break;

		case R.id.stl_t0_help_btn:

			// The check keeps finish from being called again on an activity that is already
			// closing.
			if (!t0StlHelpActivity.isFinishing())
				t0StlHelpActivity.finish();

			break;

		default:
			break;
		}
	}
}
