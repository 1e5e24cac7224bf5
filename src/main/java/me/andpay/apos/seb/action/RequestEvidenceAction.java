/*
 * Runs two service calls for one action domain. Each reports to the RequestEvidenceCallback taken
 * from the request handler and publishes start, success and failed events. getPartyApplyDetail
 * fetches the apply detail and, based on the PARA_IS_SHOW_ERROR flag, sends an empty result or an
 * error either to getPartyApplyDetailFailed or to the network and server error callbacks.
 * submitPartyApplyInfo sends an ApplyPartyRequest through updatePartyApplyInfo and hands the
 * service's result to the callback. Both return null, so results reach the caller only through the
 * callback.
 */
package me.andpay.apos.seb.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.ac.term.api.open.PartySelfInfoService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.seb.callback.RequestEvidenceCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = RequestEvidenceAction.DOMAIN_NAME)
public class RequestEvidenceAction extends MultiAction {

	/**
	 * Names of the two action methods in this class, served under DOMAIN_NAME.
	 */
	public static final String GET_PARTY_APPLY_DETAIL = "getPartyApplyDetail";
	public static final String SUBMIT_PARTY_APPLY_INFO = "submitPartyApplyInfo";

	public static final String DOMAIN_NAME = "/seb/requestEvidence.action";

	public static final String PARA_PARTY_APPLY_ID = "paraPartyApplyId";
	
	public static final String PARA_IS_SHOW_ERROR = "paraIsShowError";

	public static final String PARA_PARTY_APPLY_REQUEST = "paraPatyApplyRequest";

	private PartySelfInfoService partySelfInfoService;

	@Inject
	private Application application;

	//进件服务
	@SuppressWarnings("unchecked")
	public ModelAndView getPartyApplyDetail(ActionRequest request) {
		// When true, every failure goes to getPartyApplyDetailFailed with its shown flag set. When
		// false, an empty result fails silently with an empty message, and errors go to
		// networkError or serverSystemError.
		Boolean isShowError = (Boolean) request.getParameterValue(PARA_IS_SHOW_ERROR);
		RequestEvidenceCallback callback = (RequestEvidenceCallback) request.getHandler();
		try {
			EventPublisherManager.getInstance().publishOriginalEvent("u_getPartyApplyDetail_start", null);
			PartyApplyDetail partyApplyDetail = partySelfInfoService.getPartyApplyDetail();
			// A null detail is treated as a failure, and no exception is collected for it.
			if(partyApplyDetail == null) {
				if(isShowError){
					callback.getPartyApplyDetailFailed("暂无数据，请稍后再试。", true);
				}else{
					callback.getPartyApplyDetailFailed("", false);
				}
				EventPublisherManager.getInstance().publishOriginalEvent("u_getPartyApplyDetail_failed", null);
			}else {
				callback.getPartyApplyDetailSuccess(partyApplyDetail);
				Map<String,String> map = new HashMap<String,String>();
				// applyId is added only when params are present; otherwise the success event
				// carries an empty map.
				if(partyApplyDetail.getParams() != null){
					map.put("applyId", partyApplyDetail.getParams().getApplyId());
				}
				EventPublisherManager.getInstance().publishOriginalEvent("u_getPartyApplyDetail_success", map);
			}

		} catch (Throwable e) {
			String errMsg = ErrorMsgUtil.parseError(application, e);
			// Network errors and other errors take different callbacks only when errors are not
			// being shown.
			if (ErrorMsgUtil.isNetworkError(e)) {
				if(isShowError){
					callback.getPartyApplyDetailFailed(errMsg, true);
				}else{
					callback.networkError(errMsg);
				}
			} else {
				if(isShowError){
					callback.getPartyApplyDetailFailed(errMsg, true);
				}else{
					callback.serverSystemError(errMsg);
				}
			}
			// Every thrown error is recorded together with its request before the failed event is
			// published.
			ExceptionCollectorManager.getInstance().collectException(e, request);
			EventPublisherManager.getInstance().publishOriginalEvent("u_getPartyApplyDetail_failed", null);
		}

		return null;
	}

	//进件服务
	public ModelAndView submitPartyApplyInfo(ActionRequest request) {
		ApplyPartyRequest partyApplyRequest = (ApplyPartyRequest) request.getParameterValue(PARA_PARTY_APPLY_REQUEST);
		// With D0 open, the T0 settle flag is forced to false before the request is sent.
		if(partyApplyRequest.isOpenD0()){
			partyApplyRequest.setT0SettleFlag(false);
		}
		RequestEvidenceCallback callback = (RequestEvidenceCallback) request.getHandler();
		Map<String,String> map = new HashMap<String,String>();
		// One map is shared by the start, success and failed events. The failed event also adds
		// errMsg, so it carries both applyId and the message.
		map.put("applyId", partyApplyRequest.getApplyId());
		try {
			EventPublisherManager.getInstance().publishOriginalEvent("u_submitPartyApplyInfo_start",map );
			// The callback receives the service's return value only when updatePartyApplyInfo does
			// not throw.
			callback.submitPartyApplySuccess(partySelfInfoService.updatePartyApplyInfo(partyApplyRequest));
			EventPublisherManager.getInstance().publishOriginalEvent("u_submitPartyApplyInfo_success", map);
		} catch (Throwable e) {
			String errMsg = ErrorMsgUtil.parseError(application, e);
			// Errors are split into network and server callbacks, and the collected exception and
			// failed event follow in both cases.
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(errMsg);
			} else {
				callback.serverSystemError(errMsg);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
			map.put("errMsg", errMsg);
			EventPublisherManager.getInstance().publishOriginalEvent("u_submitPartyApplyInfo_failed", map);
		}
		return null;
	}
}
