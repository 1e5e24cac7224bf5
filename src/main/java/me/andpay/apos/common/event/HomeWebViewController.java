/*
 * Handles clicks in the home web view activity. A tap on the network-error layout retries the
 * page; taps on all other views are ignored.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomeWebViewActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class HomeWebViewController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {

        HomeWebViewActivity homeWebViewActivity = (HomeWebViewActivity) activity;
        switch (view.getId()) {
            case R.id.com_net_error_layout:
                // The old content is cleared and the error layout is hidden before the web view is
                // shown and reloaded, so the retry starts from a blank page.
                homeWebViewActivity.webView.clearView();
                homeWebViewActivity.com_net_error_layout.setVisibility(View.GONE);
                homeWebViewActivity.webView.setVisibility(View.VISIBLE);
                homeWebViewActivity.webView.reload();
                break;
            default:
                break;
        }
    }
}
