/*
 * Turns taps on the three navigation tabs into page changes on ReportAnalysisActivity, and turns
 * refetch requests into a new getPCRRecord call.
 */
package me.andpay.apos.cordova.creditinvest.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cordova.creditinvest.activity.ReportAnalysisActivity;
import me.andpay.apos.cordova.creditinvest.constant.CreditReportConst;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ReportAnalysisEventController extends AbstractEventController {

  public void onClick(Activity activity, FormBean form, View view) {
    ReportAnalysisActivity analysisActivity = (ReportAnalysisActivity) activity;

    // Tab ids map to positions 0, 1 and 2 from CreditReportConst. For example, the loan tab calls
    // setCurrentPage(1). Ids that match no case fall through and change nothing.
    switch (view.getId()) {
    case R.id.report_analysis_navigation_credit:
      analysisActivity.setCurrentPage(CreditReportConst.POSITION_ITEM_CREDIT);
      break;
    case R.id.report_analysis_navigation_loan:
      analysisActivity.setCurrentPage(CreditReportConst.POSITION_ITEM_LOAN);
      break;
    case R.id.report_analysis_navigation_record:
      analysisActivity.setCurrentPage(CreditReportConst.POSITION_ITEM_RECORD);
      break;
    }

  }

  /**
   * A refetch calls getPCRRecord and leaves the current page position as it is.
   */
  public void onRefetch(Activity activity, FormBean form) {
    ReportAnalysisActivity analysisActivity = (ReportAnalysisActivity) activity;
    analysisActivity.getPCRRecord();
  }

}
