/*
 * Handles the service terms page: the agree button either loads the extra protocol or moves the
 * flow on, and tapping the network error layout reloads the web view.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.ServiceTermsActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ServiceTermsAgreeClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean bean, View view) {
		ServiceTermsActivity serviceTermsActivity = (ServiceTermsActivity)activity;
		switch (view.getId()) {
		case R.id.lam_service_terms_agree_btn:
			// While a Cfc protocol exists and trade is not yet agreed, tapping agree loads that
			// protocol instead of moving on. Once trade is agreed, or when there is no such
			// protocol, the flow goes on with 'success'.
			if (serviceTermsActivity.isHasCfcProtocol() && !serviceTermsActivity.isAgreeTrade()) {
				serviceTermsActivity.loadCfcProtocol();
			}else{
				serviceTermsActivity.getControl().nextSetup(serviceTermsActivity, "success");
			}
			break;
			
		case R.id.com_net_error_layout:
			// Clears the web view, hides the error layout and shows the web view before reloading,
			// so the page is visible again while it loads.
			serviceTermsActivity.webView.clearView();
			serviceTermsActivity.com_net_error_layout.setVisibility(View.GONE);
			serviceTermsActivity.webView.setVisibility(View.VISIBLE);
			serviceTermsActivity.webView.reload();
			break;
		}
		
	}
}
