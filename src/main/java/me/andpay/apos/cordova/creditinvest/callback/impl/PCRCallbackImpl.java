/*
 * Routes credit report results to the screen that requested them. Each method checks whether the
 * held activity is the one activity type that handles that result, closes its progress dialog
 * first, and then forwards the data or the failure. A result that arrives while a different
 * activity type is held is dropped without any notice. Summary results go to
 * NativeCreditReportActivity, the card, loan and access records go to DetailReportActivity, the
 * overall records go to ReportAnalysisActivity, and HTML goes to OriginReportActivity.
 */
package me.andpay.apos.cordova.creditinvest.callback.impl;

import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRHtmlInfo;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;
import me.andpay.apos.cordova.creditinvest.activity.DetailReportActivity;
import me.andpay.apos.cordova.creditinvest.activity.NativeCreditReportActivity;
import me.andpay.apos.cordova.creditinvest.activity.OriginReportActivity;
import me.andpay.apos.cordova.creditinvest.activity.ReportAnalysisActivity;
import me.andpay.apos.cordova.creditinvest.callback.PCRCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class PCRCallbackImpl implements PCRCallback {

    /**
     * All routing tests this field with instanceof, which is false for null, so without an
     * activity every method does nothing.
     */
    private TiActivity tiActivity;

    private TiFragment tiFragment;

    /**
     * The activity passed here decides which result methods act, since each one checks for a
     * single activity class.
     */
    public PCRCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    public PCRCallbackImpl(TiFragment tiFragment) {
        this.tiFragment = tiFragment;
    }

    @Override
    public void getPCRSimpleBasicInfoSuccess(PCRSimpleBasicInfo pcrSimpleBasicInfo) {

    }

    @Override
    public void getPCRSimpleBasicInfoFail() {

    }

    @Override
    public void getPCRSummaryInfoSuccess(PCRSummaryInfo pcrSummaryInfo, OverdueResult overdueResult) {
        // The dialog is dismissed before the data is forwarded, so the activity handles the
        // summary with the dialog already closed.
        if (tiActivity instanceof NativeCreditReportActivity) {
            NativeCreditReportActivity creditReportActivity = (NativeCreditReportActivity) tiActivity;
            creditReportActivity.dismissProgressDialog();
            creditReportActivity.getPCRSummaryInfoSuccess(pcrSummaryInfo, overdueResult);
        }
    }

    @Override
    public void getPCRSummaryInfoFail() {
        // This mirrors the success path, so the progress dialog closes whether or not the summary
        // request succeeded.
        if (tiActivity instanceof NativeCreditReportActivity) {
            NativeCreditReportActivity creditReportActivity = (NativeCreditReportActivity) tiActivity;
            creditReportActivity.dismissProgressDialog();
            creditReportActivity.getPCRSummaryInfoFail();
        }
    }

    @Override
    public void queryCardCreditRecordsSuccess(PCRCreditCardRecord pcrCreditCardRecord) {
        // Card, loan and access results all target DetailReportActivity. Any one of these arriving
        // while that activity is held closes the same progress dialog.
        if (tiActivity instanceof DetailReportActivity) {
            DetailReportActivity detailReportActivity = (DetailReportActivity) tiActivity;
            detailReportActivity.dismissProgressDialog();
            detailReportActivity.queryCardCreditRecordsSuccess(pcrCreditCardRecord);
        }

    }

    @Override
    public void queryCardCreditRecordsFail() {
        // The failure is forwarded after the dialog closes, just as on success, so the activity
        // decides what to show in its place.
        if (tiActivity instanceof DetailReportActivity) {
            DetailReportActivity detailReportActivity = (DetailReportActivity) tiActivity;
            detailReportActivity.dismissProgressDialog();
            detailReportActivity.queryCardCreditRecordsFail();
        }
    }

    @Override
    public void queryPCRLoanRecordsSuccess(PCRLoanRecord pcrLoanRecord) {
        if (tiActivity instanceof DetailReportActivity) {
            DetailReportActivity detailReportActivity = (DetailReportActivity) tiActivity;
            detailReportActivity.dismissProgressDialog();
            detailReportActivity.queryPCRLoanRecordsSuccess(pcrLoanRecord);
        }
    }

    @Override
    public void queryPCRLoanRecordsFail() {
        if (tiActivity instanceof DetailReportActivity) {
            DetailReportActivity detailReportActivity = (DetailReportActivity) tiActivity;
            detailReportActivity.dismissProgressDialog();
            detailReportActivity.queryPCRLoanRecordsFail();
        }
    }

    @Override
    public void queryPCRAccessRecordsSuccess(PCRAccessRecord pcrAccessRecord) {
        if (tiActivity instanceof DetailReportActivity) {
            DetailReportActivity detailReportActivity = (DetailReportActivity) tiActivity;
            detailReportActivity.dismissProgressDialog();
            detailReportActivity.queryPCRAccessRecordsSuccess(pcrAccessRecord);
        }
    }

    @Override
    public void queryPCRAccessRecordsFail() {
        if (tiActivity instanceof DetailReportActivity) {
            DetailReportActivity detailReportActivity = (DetailReportActivity) tiActivity;
            detailReportActivity.dismissProgressDialog();
            detailReportActivity.queryPCRAccessRecordsFail();
        }
    }

    @Override
    public void queryPcrRecordsSuccess(PCRRecord pcrRecord) {
        // Overall record results reach only ReportAnalysisActivity; any other held activity
        // ignores them.
        if (tiActivity instanceof ReportAnalysisActivity) {
            ReportAnalysisActivity reportAnalysisActivity = (ReportAnalysisActivity) tiActivity;
            reportAnalysisActivity.dismissProgressDialog();
            reportAnalysisActivity.queryPcrRecordsSuccess(pcrRecord);
        }
    }

    @Override
    public void queryPcrRecordsFail() {
        // The dialog is dismissed on failure too, so a failed query never leaves the analysis
        // screen stuck behind the progress dialog.
        if (tiActivity instanceof ReportAnalysisActivity) {
            ReportAnalysisActivity reportAnalysisActivity = (ReportAnalysisActivity) tiActivity;
            reportAnalysisActivity.dismissProgressDialog();
            reportAnalysisActivity.queryPcrRecordsFail();
        }
    }

    @Override
    public void generatePCRHtmlSuccess(PCRHtmlInfo pcrHtmlInfo) {
        // The HTML info goes to OriginReportActivity only after its progress dialog has been
        // dismissed.
        if (tiActivity instanceof OriginReportActivity) {
            OriginReportActivity originReportActivity = (OriginReportActivity) tiActivity;
            originReportActivity.dismissProgressDialog();
            originReportActivity.generatePCRHtmlSuccess(pcrHtmlInfo);
        }
    }

    @Override
    public void generatePCRHtmlFail() {
        if (tiActivity instanceof OriginReportActivity) {
            OriginReportActivity originReportActivity = (OriginReportActivity) tiActivity;
            originReportActivity.dismissProgressDialog();
        }
    }
}
