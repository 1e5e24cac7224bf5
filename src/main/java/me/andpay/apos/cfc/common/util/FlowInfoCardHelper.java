/*
 * Issues info-flow requests to the "/home/infoFlow.action" controller, each carrying the update
 * time of the newest stored card. syncInfoFlowRecords runs without a callback through the
 * application's context provider. pullInfoFlowRecords goes through the fragment and reports to an
 * InfoFlowCallbackImpl. initContext must be called before pulling. getOwner also supplies the
 * per-user key that FlowInfoCardStorageCenter filters by.
 */
package me.andpay.apos.cfc.common.util;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.ac.term.api.ifs.model.QueryLatestInfoRequest;
import me.andpay.apos.cfc.common.callback.InfoFlowCallbackImpl;
import me.andpay.apos.cfc.common.fragment.MessageFragment;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class FlowInfoCardHelper {

	private MessageFragment mFragment;
	
	@Inject
	private FlowInfoCardStorageCenter mFlowInfoCardStorageCenter;
	
	@Inject
	private DispatchCenter center;
	
	@Inject
	private AposContext aposContext;
	
	public void initContext(MessageFragment fragment){
		this.mFragment = fragment;
	}
	
	/**
	 * The owner key is partyId + "_" + the last login user, e.g. "P1_u2". It is null when no party
	 * is logged in.
	 */
	public String getOwner(){
		PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");
		String userId = (String)aposContext.getAppConfig().getAttribute("login_his_user");
		if(partyInfo != null){
			return partyInfo.getPartyId()+"_"+userId;
		}else
			return null;
	}

	
	/*
	 * 同步信息流卡片记录
	 */
	public void syncInfoFlowRecords(){
		DispatchCenter actionCenter = center;
		AndroidEventRequest request = new AndroidEventRequest(actionCenter,((TiApplication)aposContext.getApplication()).getContextProvider());
		request.open("/home/infoFlow.action", "syncFlowInfo", EventRequest.Pattern.async);
		
		Map submitData = request.getSubmitData();
		submitData.put("query_flow_info_extra", buildQueryLatestInfoRequest());
		request.submit(submitData);
		
	}
	
	
	/**
	 * Uses the fragment set by initContext. The flag is sent as "query_flow_info_refresh_extra"
	 * for the action to read.
	 */
	public void pullInfoFlowRecords(boolean showProgressDialog){
		EventRequest request = mFragment.generateSubmitRequest(mFragment);
		request.open("/home/infoFlow.action", "queryFlowInfo", EventRequest.Pattern.async);
		
		InfoFlowCallbackImpl callbackImpl = new InfoFlowCallbackImpl(mFragment);
		request.callBack(callbackImpl);
		
		Map submitData = request.getSubmitData();
		submitData.put("query_flow_info_extra", buildQueryLatestInfoRequest());
		submitData.put("query_flow_info_refresh_extra", Boolean.valueOf(showProgressDialog));
		request.submit(submitData);
		
	}

	
	
	/**
	 * The latest date is null when the current owner has no stored cards.
	 */
	private QueryLatestInfoRequest buildQueryLatestInfoRequest(){
		QueryLatestInfoRequest queryLatestInfoRequest = new QueryLatestInfoRequest();
		queryLatestInfoRequest.setLatestDate(mFlowInfoCardStorageCenter.getLatestFlowInfoDate());
		return queryLatestInfoRequest;
	}
	
	
}
