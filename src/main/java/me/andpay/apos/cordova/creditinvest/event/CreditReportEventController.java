/*
 * Routes clicks and refetch requests to a NativeCreditReportActivity. A click either refreshes the
 * report or opens ReportAnalysisActivity. A refetch re-runs the summary query.
 */
package me.andpay.apos.cordova.creditinvest.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cordova.creditinvest.activity.NativeCreditReportActivity;
import me.andpay.apos.cordova.creditinvest.activity.ReportAnalysisActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CreditReportEventController extends AbstractEventController {

  /**
   * Each action has two view ids, one for the normal layout and one for the overdue layout. Both
   * refresh images call refreshReport, and both next-step buttons start ReportAnalysisActivity.
   * Any other id does nothing.
   */
  public void onClick(Activity activity, FormBean form, View view) {
    // The unchecked cast means this controller works only for NativeCreditReportActivity. Any
    // other activity throws ClassCastException.
    NativeCreditReportActivity nativeCreditReportActivity = (NativeCreditReportActivity) activity;
    int id = view.getId();

    if (id == R.id.credit_report_name_right_img) {
      nativeCreditReportActivity.refreshReport();
    } else if (id == R.id.com_next_step_btn) {
      Intent intent = new Intent(nativeCreditReportActivity, ReportAnalysisActivity.class);
      nativeCreditReportActivity.startActivity(intent);
    } else if (id == R.id.overdue_com_next_step_btn) {
      Intent intent = new Intent(nativeCreditReportActivity, ReportAnalysisActivity.class);
      nativeCreditReportActivity.startActivity(intent);
    } else if (id == R.id.overdue_credit_report_name_right_img) {
      nativeCreditReportActivity.refreshReport();
    }
  }

  /**
   * A refetch re-runs queryPCRSummaryInfo; the refresh image calls refreshReport instead.
   */
  public void onRefetch(Activity activity, FormBean form) {
    NativeCreditReportActivity nativeCreditReportActivity = (NativeCreditReportActivity) activity;
    nativeCreditReportActivity.queryPCRSummaryInfo();
  }

}
