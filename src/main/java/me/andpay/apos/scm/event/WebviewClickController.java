/*
 * Sends back, forward and refresh taps to the mdsWebView of either MdsWebViewActivity or
 * AdWebViewActivity. The two branches map the ids the same way, and any other activity type or
 * view id is ignored.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.AdWebViewActivity;
import me.andpay.apos.scm.activity.MdsWebViewActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WebviewClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		// Both activity types expose a field named mdsWebView, so each branch casts and then uses
		// that same field name.
		if (activity instanceof MdsWebViewActivity) {
			MdsWebViewActivity mdsActivity = (MdsWebViewActivity) activity;
			if (view.getId() == R.id.scm_webview_back) {
				mdsActivity.mdsWebView.goBack();
			} else if (view.getId() == R.id.scm_webview_forward) {
				mdsActivity.mdsWebView.goForward();
			} else if (view.getId() == R.id.scm_webview_refresh) {
				mdsActivity.mdsWebView.reload();
			}
		} else if (activity instanceof AdWebViewActivity) {
			AdWebViewActivity adWebViewActiivty = (AdWebViewActivity) activity;
			if (view.getId() == R.id.scm_webview_back) {
				adWebViewActiivty.mdsWebView.goBack();
			} else if (view.getId() == R.id.scm_webview_forward) {
				adWebViewActiivty.mdsWebView.goForward();
			} else if (view.getId() == R.id.scm_webview_refresh) {
				adWebViewActiivty.mdsWebView.reload();
			}
		}

	}

}
