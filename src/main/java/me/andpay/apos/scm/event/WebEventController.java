/*
 * Handles click and pull-to-refresh events for the origin report web page by casting the activity
 * to OriginReportActivity and working directly on its public views.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cordova.creditinvest.activity.OriginReportActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WebEventController  extends AbstractEventController {
	@Override
	public void onClick(Activity activity,FormBean formBean, View view){
		OriginReportActivity originReportActivity = (OriginReportActivity)activity;
        // Tapping the network-error layout hides it, shows the refresh container again and reloads
        // the web view; clicks on any other view id do nothing.
        if (view.getId() == R.id.com_net_error_layout){
        	originReportActivity.webView.clearView();
        	originReportActivity.com_net_error_layout.setVisibility(View.GONE);
        	originReportActivity.webRefreshView.setVisibility(View.VISIBLE);
        	originReportActivity.webView.reload();
        }
	}
	@Override
	public void onRefresh(Activity activity, FormBean formBean){
		OriginReportActivity originReportActivity = (OriginReportActivity)activity;
		// A pull here only ends the refresh animation and does not reload the page.
		originReportActivity.show_layout.stopRefresh();
        	
	}
}
