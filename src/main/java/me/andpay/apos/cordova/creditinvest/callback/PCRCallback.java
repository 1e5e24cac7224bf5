/*
 * Declares paired success and failure notifications for credit report requests, covering basic
 * info, a summary, card credit records, loan records, access records, the overall records and HTML
 * generation. Success methods receive the fetched object, while failure methods receive nothing,
 * so any error detail stays with whoever makes the call.
 */
package me.andpay.apos.cordova.creditinvest.callback;

import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRHtmlInfo;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;

public interface PCRCallback {

    void getPCRSimpleBasicInfoSuccess(PCRSimpleBasicInfo pcrSimpleBasicInfo);

    void getPCRSimpleBasicInfoFail();

    /**
     * Summary success delivers two objects at once, the summary and an overdue result.
     */
    void getPCRSummaryInfoSuccess(PCRSummaryInfo pcrSummaryInfo, OverdueResult overdueResult);

    void getPCRSummaryInfoFail();

    void queryCardCreditRecordsSuccess(PCRCreditCardRecord pcrCreditCardRecord);

    void queryCardCreditRecordsFail();

    void queryPCRLoanRecordsSuccess(PCRLoanRecord pcrLoanRecord);

    void queryPCRLoanRecordsFail();

    void queryPCRAccessRecordsSuccess(PCRAccessRecord pcrAccessRecord);

    void queryPCRAccessRecordsFail();

    void queryPcrRecordsSuccess(PCRRecord pcrRecord);

    void queryPcrRecordsFail();

    void generatePCRHtmlSuccess(PCRHtmlInfo pcrHtmlInfo);

    void generatePCRHtmlFail();
}
