/*
 * Receives the campaign list for TxnBatchQueryFragment and hands it to getCampaignSuccess. It then
 * publishes a success event that carries the list serialized as pretty JSON, or an empty string
 * when the list is null. Any failure closes the fragment's dialog, falls back to queryAll and
 * publishes a failure event with a fixed message.
 */
package me.andpay.apos.tqm.callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 获得活动信息的回调
 */
public class GetCampaignCallBackHandler extends
		FragmentAfterProcessWithErrorHandler {

	private TxnBatchQueryFragment fragment;

	public GetCampaignCallBackHandler(TxnBatchQueryFragment fragment) {
		super(fragment);
		this.fragment = fragment;

	}

	@Override
	public void afterRequest(ModelAndView mv) {

		List campaigns = (List) mv.getValue("campaigns");

		// The fragment is notified before the event is built, so a null list still reaches
		// getCampaignSuccess.
		fragment.getCampaignSuccess(campaigns);
		// 埋点
		String campaignStr = campaigns != null ? JacksonSerializer
				.newPrettySerializer().serializeAsString(
						mv.getValue("campaigns")) : "";
		Map<String, String> map = new HashMap<String, String>();
		map.put("campaign", campaignStr);
		EventPublisherManager.getInstance().publishOriginalEvent(
				"u_tan_query_campaign_success", map);
	}

	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		fragment.closeCommonDialog();
		fragment.queryAll();
		// 埋点
		Map<String, String> map = new HashMap<String, String>();
		map.put("message", "数据加载失败");
		EventPublisherManager.getInstance().publishOriginalEvent(
				"u_tan_query_campaign_failed", map);
	}

}
