package me.andpay.apos.fln.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.nglcs.service.basicInfo.BasicInfoService;
import me.andpay.ac.term.api.nglcs.service.basicInfo.UpdateBasicInfoRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.LoanRecordQueryService;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.fln.callback.ApplicantCallback;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Applicant actions: the applicant's loan information and the saving of the additional
 * information filled in on the applicant pages. Results go to the ApplicantCallback handler.
 */
@ActionMapping(domain = LoanApplicantAction.DOMAIN_NAME)
public class LoanApplicantAction extends MultiAction {

	public static final String DOMAIN_NAME = "/fln/queryApplicantInfo.action";

	private LoanRecordQueryService loanRecordQueryService;

	private BasicInfoService basicInfoService;

	@Inject
	private Application application;

	/**
	 * The optional "queryApplicantInfoCallback" parameter rides along to the handler.
	 */
	public ModelAndView queryApplicantInfo(ActionRequest request) {
		ApplicantCallback callback = (ApplicantCallback) request.getHandler();
		QueryApplicantInfoCallback infoCallback = (QueryApplicantInfoCallback) request
				.getParameterValue("queryApplicantInfoCallback");
		QueryApplicantRequest queryRequest = (QueryApplicantRequest) request.getParameterValue("queryApplicantRequest");
		try {
			QueryApplicantResponse response = loanRecordQueryService.queryLoanApplicantInfo(queryRequest);
			if (response != null && response.isSuccess()) {
				callback.queryApplicantInfoSuccess(infoCallback, response);
			} else {
				callback.queryApplicantInfoFail(infoCallback);
			}
		} catch (Exception e) {
			callback.queryApplicantInfoFail(infoCallback);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	/**
	 * "isBack" tells whether the user is leaving the pages; it is handed back with the outcome.
	 */
	public ModelAndView updatePartyAdditionInfo(ActionRequest request) {
		ApplicantCallback callback = (ApplicantCallback) request.getHandler();
		boolean isBack = Boolean.TRUE.equals(request.getParameterValue("isBack"));
		UpdateBasicInfoRequest updateRequest = (UpdateBasicInfoRequest) request
				.getParameterValue("partyAdditionInfo_request");
		try {
			basicInfoService.updateBasicInfo(updateRequest);
			callback.updateInfoSuccess(isBack);
		} catch (Exception e) {
			callback.updateInfoFail(isBack, ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
