/*
 * When the network-error layout is clicked, clears the web view, hides the error layout and
 * fetches the HTML again.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.FlnWebActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FlnWebEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		FlnWebActivity infoActivity=(FlnWebActivity)activity;
		switch (view.getId()){
		// This is the only case handled; clicks on any other view id do nothing.
		case R.id.com_net_error_layout:
			infoActivity.webView.clearView();
			infoActivity.com_net_error_layout.setVisibility(View.GONE);
			infoActivity.getHtmlData();
		} 
	}

}
