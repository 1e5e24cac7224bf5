/*
 * Forwards a campaign user-status update, read from the request under the updateParam key, to the
 * campaign user-status service. Nothing is reported back: a missing parameter ends the method
 * early, and any exception from the service is only printed. Callers therefore never learn whether
 * the update failed.
 */
package me.andpay.apos.common.action;

import me.andpay.ac.term.api.cms.CampaignUserStatusService;
import me.andpay.ac.term.api.cms.UpdateUserStatusRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 上传活动事件action
 *
 */
@ActionMapping(domain=CampaignUploadEventAction.DOMAIN)
public class CampaignUploadEventAction extends MultiAction {

	public static final String DOMAIN="campaignUploadEventAction";
	
	public static final String ACTION_UPDATE_CAMPAIGN_USER_STATUS="updateCampaignUserStatus";//上传活动事件
	
	public static final String UPDATE_PARAM= "updateParam";

	private CampaignUserStatusService campaignUserStatusService;
	
	//触发活动事件
	public ModelAndView updateCampaignUserStatus(ActionRequest request) throws Exception{
		UpdateUserStatusRequest updateParam = (UpdateUserStatusRequest) request.getParameterValue(UPDATE_PARAM);
		
		if(null == updateParam)
		   return null;
		try {
			campaignUserStatusService.updateCampaignUserStatus(updateParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
