/*
 * Handles CFC app requests under one action domain, and the string constants hold the names of its
 * methods. requestCandidateList and getModifiedInstrumentList take a HandleInstrumentCallback from
 * the request's handler, report the service result or a parsed error through it, and return null.
 * The other three methods read request parameters, call CFCAppService directly and return a
 * ModelAndView. Those three have no catch, so service or parsing exceptions reach the caller.
 */
package me.andpay.apos.cfc.common.action;

import com.google.inject.Inject;

import java.util.Date;

import me.andpay.ac.term.api.cfc.CFCAppService;
import me.andpay.ac.term.api.cfc.SearchaCFCAppRequest;
import me.andpay.apos.cfc.common.callback.HandleInstrumentCallback;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;

@ActionMapping(domain = HandleInstrumentAction.DOMAIN_NAME)
public class HandleInstrumentAction extends MultiAction{

	public static final String DOMAIN_NAME = "/cfc/attionInstrument.action";
	public static final String GET_MESSAGE_RESOURCE = "getMessageResource";
	public static final String ATTENTION_INSTRUMENT = "attentionInstrument";
	public static final String CANCEL_ATTENTION_INSTRUMENT = "cancelAttentionInstrument";
	public static final String REQUEST_CANDIDATE_LIST = "requestCandidateList";
	public static final String GET_MODIFIED_INSTRUMENT_LIST = "getModifiedInstrumentList";
	
	private CFCAppService cfcAppService;
	
	@Inject
	private TiApplication application;
	
	/**
	 * Sends a SearchaCFCAppRequest with no fields set. On failure the handler is told first and
	 * the exception is collected afterwards. Network errors go to onNetworkError with no message,
	 * and every other error goes to onGetCandidateListFailed with the parsed text.
	 */
	public ModelAndView requestCandidateList(ActionRequest actionRequest){
		HandleInstrumentCallback handler = (HandleInstrumentCallback) actionRequest.getHandler();
		
		SearchaCFCAppRequest request = new SearchaCFCAppRequest();
		
		try {
			handler.onGetCandidateListSuccess(cfcAppService.searchCFCApps(request));
		}catch (Exception e) {
			if(ErrorMsgUtil.isNetworkError(e)) {
				handler.onNetworkError();
			} else {
				handler.onGetCandidateListFailed(ErrorMsgUtil.parseError(application, e));
			}
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}
	public ModelAndView attentionInstrument(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		
		// The id is passed to attention as read, and the returned text is stored under
		// cfcAttentionInstrumentMessage.
		String instrumentAppId = (String) request.getParameterValue("cfcInstrumentAppId");
		String message = cfcAppService.attention(instrumentAppId);
		
		mav.addModelValue("cfcAttentionInstrumentMessage", message);
		
		return mav;
	}
	
	public ModelAndView getMessageResource(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		
		String resourceId = (String) request.getParameterValue("cfcMessageId");
		String instrumentAppId = (String) request.getParameterValue("cfcInstrumentAppId");
		String messageType = (String) request.getParameterValue("cfcMessageType");
		
		// A null or non-numeric cfcMessageId makes Long.parseLong throw before the service is
		// called; for example "42" becomes 42L.
		String message = this.cfcAppService.getResourceContent(Long.parseLong(resourceId));
		
		// The app id and message type are echoed back so the view keeps its context. The content
		// uses the same key that attentionInstrument uses.
		mav.addModelValue("cfcInstrumentAppId", instrumentAppId);
		mav.addModelValue("cfcMessageType", messageType);
		mav.addModelValue("cfcAttentionInstrumentMessage", message);
		
		return mav;
	}
	public ModelAndView getModifiedInstrumentList(ActionRequest actionRequest){
		HandleInstrumentCallback handler = (HandleInstrumentCallback) actionRequest.getHandler();
		
		Date cfcInstrumentUpdateDate = (Date) actionRequest.getParameterValue("cfcInstrumentUpdateDate");
		
		try {
			// The date goes to getAttentionCFCApps unchanged. There is no network-error branch
			// here, so every failure goes to onGetModifiedInstrumentListFailed.
			handler.onGetModifiedInstrumentListSuccess(cfcAppService.getAttentionCFCApps(cfcInstrumentUpdateDate));
		}catch (Exception e) {
			
			handler.onGetModifiedInstrumentListFailed(ErrorMsgUtil.parseError(application, e));
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}
	
	public ModelAndView cancelAttentionInstrument(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		
		String instrumentAppId = (String) request.getParameterValue("cfcInstrumentAppId");
		// The service's return value is not used, and an empty ModelAndView is returned.
		this.cfcAppService.cancelAttention(instrumentAppId);
		
		return mav;
	}
	
	
}
