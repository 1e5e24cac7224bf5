/*
 * Routes events on the loan record screen back to LoanRecordActivity. A tap on the empty-data view
 * and a refetch request both end in queryAll, so the list reloads the same way in either case.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.LoanRecordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * The Class LoanRecordEventController.
 */
public class LoanRecordEventController extends AbstractEventController{
  /**
   * Only the empty-data view id acts; other ids are ignored. The cast throws ClassCastException if
   * any other activity is passed.
   */
  public void onClick(Activity activity, FormBean formBean, View view) {
    LoanRecordActivity loanRecordActivity = (LoanRecordActivity) activity;
    int id = view.getId();
    if (id == R.id.com_no_data) {
      loanRecordActivity.queryAll();
    }
  }

  public void onRefetch(Activity activity, FormBean formBean) {
    LoanRecordActivity loanRecordActivity = (LoanRecordActivity) activity;
    loanRecordActivity.queryAll();
  }
}
