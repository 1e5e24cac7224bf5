/*
 * Handles events from NewLoanFragment, which does the actual work. A refetch re-queries applicant
 * info. A click either sets up the campaign or logs an analytics event and opens
 * LoanRecordActivity.
 */
package me.andpay.apos.fln.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.LoanRecordActivity;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * The Class NewLoanFragmentEventController.
 */
public class NewLoanFragmentEventController extends AbstractEventController{
  /**
   * Passes true to queryApplicantInfo; what that flag changes is decided inside the fragment.
   */
  public void onRefetch(Fragment fragment, FormBean formBean) {
    NewLoanFragment newLoanFragment = (NewLoanFragment) fragment;
    newLoanFragment.queryApplicantInfo(true);
  }

  public void onClick(Fragment fragment, FormBean formBean, View v) {
    NewLoanFragment newLoanFragment = (NewLoanFragment)fragment;
    int id = v.getId();
    if (id == R.id.fln_campaign_rl) {
      newLoanFragment.initCampaign();
    } else if (id == R.id.fln_credit_history_record_rl) {
      // The tap is published with a null payload before the record screen starts. The Intent is
      // built from the fragment's host activity, so the fragment must still be attached here.
      EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_FastLoanFragment_loanRecordButton", null);
      newLoanFragment.startActivity(new Intent(newLoanFragment.getActivity(), LoanRecordActivity.class));
    }
  }
}
