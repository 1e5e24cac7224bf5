/*
 * Sends an asynchronous status update for a list of campaigns, tagged with a status type and trace
 * number. The public method returns silently when the activity is not active or the list is null
 * or empty. Otherwise it builds an event request from the injected DispatchCenter and the
 * application's context provider. The request carries an UpdateUserStatusRequest filled from
 * device info, stored login values and the campaign list.
 */
package me.andpay.apos.lam.help;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.UpdateUserStatusRequest;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class UpdateCampaignUserStatusHelper {
	
	
public static void updateCampaignUserStatus(Activity activity, List<CampaignInfo> campaignInfos, String statusType, String traceNo){
		
		// Both conditions are checked before any request is built, so nothing is sent for an
		// inactive activity or an empty campaign list.
		if(!ActivityUtil.isActive(activity) || !CollectionUtil.isNotEmpty(campaignInfos)
				){
			return;
		}
		
		DispatchCenter dispatchCenter=RoboGuiceUtil.getInjectObject(DispatchCenter.class, activity);
		// The cast requires the application context to be a TiApplication; its context provider is
		// what the request is built with.
		TiApplication application=(TiApplication) activity.getApplicationContext();
		
		EventRequest request=new AndroidEventRequest(dispatchCenter, application.getContextProvider());
		
		
		request.open("campaignUploadEventAction", "updateCampaignUserStatus", EventRequest.Pattern.async);
		// The built request object travels under the "updateParam" key of the submit data.
		request.getSubmitData().put("updateParam", buildUpdateUserStatusRequest(activity, campaignInfos, statusType, traceNo));
		
		request.submit();
	}
	
	private static UpdateUserStatusRequest buildUpdateUserStatusRequest(Activity activity, List<CampaignInfo> campaignInfos, String statusType, String traceNo) {
		UpdateUserStatusRequest req = new UpdateUserStatusRequest();
		// Device info comes from the app context, while the user name and party id come from the
		// app config under separate attribute keys.
		DeviceInfo info = (DeviceInfo) AposContextUtil.getAppContext(activity.getApplicationContext()).getAttribute("device_info");
		String loginHisUser = (String) AposContextUtil.getAppConfig((Application)activity.getApplicationContext()).getAttribute("login_his_user");
		
		String partId = (String) AposContextUtil.getAppConfig((Application)activity.getApplicationContext()).getAttribute("login_select_party_id");
		
		req.setAppCode(info.getAppCode());
		req.setDuid(info.getDUID());
		req.setPartyId(partId);
		req.setUserName(loginHisUser);
		req.setStatusType(statusType);
		req.setTraceNo(traceNo);
		
		// Repeats the caller's emptiness check; the scenario comes only from the first campaign,
		// and the ids keep list order. For example, campaigns [(id 5, scenario S), (id 9, scenario
		// T)] give scenario S and ids [5, 9].
		if(CollectionUtil.isNotEmpty(campaignInfos)){
			req.setScenario(campaignInfos.get(0).getScenario());
			List<Long> campaignIds = new ArrayList<Long>();
			for(CampaignInfo ci : campaignInfos){
				campaignIds.add(ci.getCampaignId());
			}
			req.setCampaignIds(campaignIds);
		}
		
		return req;
	}
}
