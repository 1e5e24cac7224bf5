/*
 * Retries the web view load when the network-error layout is clicked, and ignores clicks on any
 * other view.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.AccountSecurityActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AccountSecurityEventController extends AbstractEventController {
  
  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    AccountSecurityActivity accountSecurityActivity = (AccountSecurityActivity)activity;
    int id = view.getId();
    switch (id) {
      case R.id.com_net_error_layout:
        // Clears the old content, hides the error layout and shows the web view before the reload,
        // so the retry starts from a blank, visible page.
        accountSecurityActivity.webView.clearView();
        accountSecurityActivity.com_net_error_layout.setVisibility(View.GONE);
        accountSecurityActivity.webView.setVisibility(View.VISIBLE);
        accountSecurityActivity.webView.reload();
        break;
      default:;
    }
  }
  
}
