package me.andpay.apos.tqm.callback;

import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;

/**
 * 获取活动信息的回调
 */
public interface GetCampaignCallBack {

	void getCampaignSuccess(List<CampaignInfo> campaignInfos);

	void getCampaignFailed(String errorMsg);

	void networkError();
}
