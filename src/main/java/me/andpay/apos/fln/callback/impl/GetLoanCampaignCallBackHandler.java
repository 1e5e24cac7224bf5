/*
 * Turns the outcome of a loan campaign query into analytics events. A completed request publishes
 * u_loan_query_campaign_success with the campaign list serialized to text, and a thrown error
 * publishes u_loan_query_campaign_failed with a fixed message.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class GetLoanCampaignCallBackHandler extends FragmentAfterProcessWithErrorHandler {

    public static final String TAG = GetLoanCampaignCallBackHandler.class.getName();

    private NewLoanFragment fragment;

    public GetLoanCampaignCallBackHandler(NewLoanFragment fragment){
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        List<?> campaigns = (List<?>) mav.getValue("campaigns");
        String campaignJsonStr = "";
        // A null list leaves the parameter as an empty string rather than serializing null, so the
        // success event always carries a campaign key.
        if(campaigns != null){
            campaignJsonStr = JacksonSerializer.newPrettySerializer().serializeAsString(mav.getValue("campaigns"));
        }
        Map<String, String> eventParamMap = new HashMap<>();
        eventParamMap.put("campaign", campaignJsonStr);
        EventPublisherManager.getInstance().publishOriginalEvent("u_loan_query_campaign_success", eventParamMap);
    }

    @Override
    public void processThrowable(ThrowableInfo throwableInfo) {
        Map<String, String> eventParamMap = new HashMap<>();
        // The failure event carries the same fixed text for every error, and the ThrowableInfo
        // itself is not passed on.
        eventParamMap.put("message", "数据加载失败");
        EventPublisherManager.getInstance().publishOriginalEvent("u_loan_query_campaign_failed", eventParamMap);
    }
}
