/*
 * On refetch, tells the DetailReportActivity to query its records again.
 */
package me.andpay.apos.cordova.creditinvest.event;

import android.app.Activity;

import me.andpay.apos.cordova.creditinvest.activity.DetailReportActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class DetailReportEventController extends AbstractEventController {

  public void onRefetch(Activity activity, FormBean form) {
    // The cast fails with ClassCastException if any other activity is passed.
    DetailReportActivity reportActivity = (DetailReportActivity) activity;
    reportActivity.queryRecords();
  }

}
