package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.fln.activity.FlnWebActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * A tap on the network error page of a web screen loads the page again.
 */
public class CommonWebEventController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		if (activity instanceof CommonWebViewActivity) {
			CommonWebViewActivity webActivity = (CommonWebViewActivity) activity;
			reload(webActivity.webView, webActivity.com_net_error_layout);
		} else if (activity instanceof FlnWebActivity) {
			FlnWebActivity webActivity = (FlnWebActivity) activity;
			webActivity.com_net_error_layout.setVisibility(View.GONE);
			webActivity.webView.setVisibility(View.VISIBLE);
			webActivity.getHtmlData();
		}
	}

	private void reload(WebView webView, View errorLayout) {
		errorLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.reload();
	}
}
