/*
 * Action that answers credit-report queries by forwarding request parameters to PCRService and
 * reporting each outcome to a PCRCallback. Each public method takes its condition object from a
 * named request parameter and casts the request handler to PCRCallback. It calls one service
 * method and picks the success or fail callback. A null result, or an empty list for the basic
 * info, counts as failure. Any exception triggers the fail callback and is passed to the exception
 * collector with the request. Every method returns null, so results reach callers only through the
 * callback.
 */
package me.andpay.apos.cordova.creditinvest.action;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ac.term.api.nglcs.service.loanrecord.LoanRecordQueryService;
import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRHtmlInfo;
import me.andpay.ac.term.api.pcr.PCRInfoRequest;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;
import me.andpay.ac.term.api.pcr.QueryPCRAccessRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRCardCreditRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRLoanRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.apos.cordova.creditinvest.callback.PCRCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * The mapping binds this class to DOMAIN_NAME, and each method-name constant below equals the name
 * of one public method.
 */
@ActionMapping(domain = PCRAction.DOMAIN_NAME)
public class PCRAction extends MultiAction {

    public static final String DOMAIN_NAME = "/pcr/PCRAction.action";

    public static final String QUERY_PCR_SUMMARY_INFO = "queryPCRSummaryInfo";

    public static final String QUERY_PCR_SIMPLE_BASIC_INFO = "queryPCRSimpleBasicInfo";

    public static final String QUERY_CARD_CREDIT_RECORDS = "queryCardCreditRecords";

    public static final String QUERY_PCR_LOAN_RECORDS = "queryPCRLoanRecords";

    public static final String QUERY_PCR_ACCESS_RECORDS = "queryPCRAccessRecords";

    public static final String QUERY_PCR_RECORDS = "queryPcrRecords";

    public static final String GENERATE_PCR_HTML = "generatePCRHtml";

    /**
     * These services are used by the handlers but are not assigned anywhere in this class.
     */
    private PCRService pcrService;

    private LoanRecordQueryService loanRecordQueryService;

    /**
     * The request parameter must hold a QueryPCRSimpleBasicInfoCond, and the handler must be a
     * PCRCallback, or the casts throw before the try block.
     */
    public ModelAndView queryPCRSummaryInfo(ActionRequest request){
        QueryPCRSimpleBasicInfoCond queryPCRSimpleBasicInfoCond =
                (QueryPCRSimpleBasicInfoCond)request.getParameterValue("queryPCRSimpleBasicInfoCond");
        PCRCallback callback = (PCRCallback)request.getHandler();

        try {
            // The overdue query runs first; if it throws, the summary is never requested and the
            // fail callback fires.
            OverdueResult overdueResult = loanRecordQueryService.queryOverdueInfoByPartyId();
            PCRSummaryInfo summaryInfo = pcrService.getPCRSummaryInfo(queryPCRSimpleBasicInfoCond);

            // Only a null summary is treated as failure; the overdue result is passed to the
            // success callback without a null check.
            if (summaryInfo == null){
                callback.getPCRSummaryInfoFail();
            }else{
                callback.getPCRSummaryInfoSuccess(summaryInfo, overdueResult);
            }
        }catch (Exception e){
            // After the stack trace, the fail callback fires before the exception is handed to the
            // collector along with the request.
            e.printStackTrace();
            callback.getPCRSummaryInfoFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    public ModelAndView queryPCRSimpleBasicInfo(ActionRequest request){
        QueryPCRSimpleBasicInfoCond queryPCRSimpleBasicInfoCond =
                (QueryPCRSimpleBasicInfoCond)request.getParameterValue("queryPCRSimpleBasicInfoCond");
        PCRCallback callback = (PCRCallback)request.getHandler();

        try {
            // Only the first element of the returned list is used.
            List<PCRSimpleBasicInfo> pcrSimpleBasicInfoList =
                    pcrService.queryPCRBasicInfo(queryPCRSimpleBasicInfoCond, 0L, 1);

            // A null or empty list is treated the same as no record found.
            if (pcrSimpleBasicInfoList == null || pcrSimpleBasicInfoList.isEmpty()){
                callback.getPCRSimpleBasicInfoFail();
            }else{
                callback.getPCRSimpleBasicInfoSuccess(pcrSimpleBasicInfoList.get(0));
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.getPCRSimpleBasicInfoFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    public ModelAndView queryCardCreditRecords(ActionRequest request){
        // The parameter name matches the simple name of the condition type, as in the other
        // handlers except the two that use "pcrInfoRequest".
        QueryPCRCardCreditRecordTermCond queryPCRCardCreditRecordTermCond =
                (QueryPCRCardCreditRecordTermCond)request.getParameterValue("queryPCRCardCreditRecordTermCond");
        PCRCallback callback = (PCRCallback)request.getHandler();
        try {
            PCRCreditCardRecord pcrCreditCardRecord =
                    pcrService.queryCardCreditRecords(queryPCRCardCreditRecordTermCond);
            if (pcrCreditCardRecord == null){
                callback.queryCardCreditRecordsFail();
            }else{
                callback.queryCardCreditRecordsSuccess(pcrCreditCardRecord);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.queryCardCreditRecordsFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    public ModelAndView queryPCRLoanRecords(ActionRequest request){
        QueryPCRLoanRecordTermCond queryPCRLoanRecordTermCond =
                (QueryPCRLoanRecordTermCond)request.getParameterValue("queryPCRLoanRecordTermCond");
        PCRCallback callback = (PCRCallback)request.getHandler();

        try {
            // Same pattern as the card-credit query: a null record means failure.
            PCRLoanRecord pcrLoanRecord = pcrService.queryPCRLoanRecords(queryPCRLoanRecordTermCond);
            if (pcrLoanRecord == null){
                callback.queryPCRLoanRecordsFail();
            }else{
                callback.queryPCRLoanRecordsSuccess(pcrLoanRecord);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.queryPCRLoanRecordsFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }

    public ModelAndView queryPCRAccessRecords(ActionRequest request){
        QueryPCRAccessRecordTermCond queryPCRAccessRecordTermCond =
                (QueryPCRAccessRecordTermCond)request.getParameterValue("queryPCRAccessRecordTermCond");
        PCRCallback callback = (PCRCallback)request.getHandler();

        try {
            // The access-record query follows the same null-means-failure rule.
            PCRAccessRecord pcrAccessRecord = pcrService.queryPCRAccessRecords(queryPCRAccessRecordTermCond);
            if (pcrAccessRecord == null){
                callback.queryPCRAccessRecordsFail();
            }else{
                callback.queryPCRAccessRecordsSuccess(pcrAccessRecord);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.queryPCRAccessRecordsFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }

    public ModelAndView queryPcrRecords(ActionRequest request){
        // This and generatePCRHtml both read the same "pcrInfoRequest" parameter but call
        // different service methods.
        PCRInfoRequest pcrInfoRequest = (PCRInfoRequest)request.getParameterValue("pcrInfoRequest");
        PCRCallback callback = (PCRCallback)request.getHandler();
        try {
            PCRRecord pcrRecord = pcrService.getPCRRecord(pcrInfoRequest);
            if (pcrRecord == null){
                callback.queryPcrRecordsFail();
            }else{
                callback.queryPcrRecordsSuccess(pcrRecord);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.queryPcrRecordsFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

    public ModelAndView generatePCRHtml(ActionRequest request){
        PCRInfoRequest pcrInfoRequest = (PCRInfoRequest)request.getParameterValue("pcrInfoRequest");
        PCRCallback callback = (PCRCallback)request.getHandler();
        try {
            // The generated HTML info goes to the callback only when non-null; a thrown exception
            // is reported as failure just like a null result.
            PCRHtmlInfo pcrHtmlInfo = pcrService.generatePCRHtml(pcrInfoRequest);
            if (pcrHtmlInfo == null){
                callback.generatePCRHtmlFail();
            }else{
                callback.generatePCRHtmlSuccess(pcrHtmlInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.generatePCRHtmlFail();
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return null;
    }

}
